/*
 * Routes load-balancer calls for a GracefulSwitchLoadBalancer to its pending child, and falls back
 * to the current child whenever the pending slot holds the placeholder errorLb. Every method casts
 * this to GracefulSwitchLoadBalancer, so any other subclass fails with ClassCastException.
 */
package net.norvara;

import com.google.common.base.MoreObjects;

import rpc.LoadBalancer;
import rpc.ResolvedAddresses;
import rpc.Status;

// Forwards to the pending balancer, or to the current one while the error balancer is pending.
public abstract class ForwardingLoadBalancer extends LoadBalancer {
  @Override
  public final boolean canHandleEmptyAddresses() {
    GracefulSwitchLoadBalancer switchLb = (GracefulSwitchLoadBalancer) this;
    LoadBalancer pending = switchLb.pendingLb;
    return (pending == switchLb.errorLb ? switchLb.currentLb : pending).canHandleEmptyAddresses();
  }

  @Override
  public final void handleNameResolutionError(Status error) {
    GracefulSwitchLoadBalancer switchLb = (GracefulSwitchLoadBalancer) this;
    LoadBalancer pending = switchLb.pendingLb;
    (pending == switchLb.errorLb ? switchLb.currentLb : pending).handleNameResolutionError(error);
  }

  @Override
  public final void handleResolvedAddresses(ResolvedAddresses resolvedAddresses) {
    GracefulSwitchLoadBalancer switchLb = (GracefulSwitchLoadBalancer) this;
    // Before any policy is installed, both slots hold errorLb. Resolved addresses then reach
    // PendingLoadBalancer and throw IllegalStateException, while name-resolution errors reach it
    // and report TRANSIENT_FAILURE.
    LoadBalancer pending = switchLb.pendingLb;
    (pending == switchLb.errorLb ? switchLb.currentLb : pending).handleResolvedAddresses(resolvedAddresses);
  }

  @Override
  public final String toString() {
    MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(this);
    GracefulSwitchLoadBalancer switchLb = (GracefulSwitchLoadBalancer) this;
    LoadBalancer pending = switchLb.pendingLb;
    return helper.add("delegate", pending == switchLb.errorLb ? switchLb.currentLb : pending).toString();
  }
}
