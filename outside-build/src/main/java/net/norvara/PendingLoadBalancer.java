/*
 * Placeholder child of GracefulSwitchLoadBalancer used while no policy is installed. Shutting it
 * down does nothing. A name-resolution error is reported through the switch balancer's helper as
 * TRANSIENT_FAILURE, with an ErrorPicker that carries the status. Resolved addresses are rejected
 * with IllegalStateException.
 */
package net.norvara;

import rpc.ConnectivityState;
import rpc.LoadBalancer;
import rpc.ResolvedAddresses;
import rpc.Status;

public final class PendingLoadBalancer extends LoadBalancer {
  public final GracefulSwitchLoadBalancer switchLoadBalancer;

  public PendingLoadBalancer(GracefulSwitchLoadBalancer loadBalancer) {
    this.switchLoadBalancer = loadBalancer;
  }

  @Override
  public void shutdown() {}

  @Override
  public void handleNameResolutionError(Status error) {
    switchLoadBalancer.helper.updateBalancingState(ConnectivityState.TRANSIENT_FAILURE, new ErrorPicker(error));
  }

  @Override
  public void handleResolvedAddresses(ResolvedAddresses resolvedAddresses) {
    throw new IllegalStateException(
        "GracefulSwitchLoadBalancer must switch to a load balancing policy "
            + "before handling ResolvedAddresses");
  }
}
