/*
 * Holds a current and a pending child balancer, and swaps the pending one in when SwitchingHelper
 * decides to. Both slots start at errorLb, and swapLoadBalancers returns the pending slot to
 * errorLb after each switch.
 */
package net.norvara;

import com.appodeal.ads.r3_2;
import com.google.common.base.Preconditions;

import rpc.ConnectivityState;
import rpc.LoadBalancer;
import rpc.LoadBalancerHelper;

public final class GracefulSwitchLoadBalancer extends ForwardingLoadBalancer {
  public static final BufferPicker BUFFER_PICKER = new BufferPicker();
  public final LoadBalancerHelper helper;
  public final PendingLoadBalancer errorLb = new PendingLoadBalancer(this);
  /**
   * errorLb is declared first so it is already assigned when these slots copy it; reordering the
   * fields would leave the slots null.
   */
  public LoadBalancer currentLb = errorLb;
  public com.vungle.warren.utility.i_2 currentLbPolicy;
  public com.vungle.warren.utility.i_2 pendingLbPolicy;
  public LoadBalancer pendingLb = errorLb;
  public boolean currentLbIsReady;
  public ConnectivityState pendingState;
  public r3_2 pendingPicker;

  public GracefulSwitchLoadBalancer(SwitchingHelper helper) {
    this.helper = Preconditions.checkNotNull(helper, "helper");
  }

  @Override
  public void shutdown() {
    pendingLb.shutdown();
    currentLb.shutdown();
  }

  public void swapLoadBalancers() {
    // The pending child's stored state and picker are published before the old current child is
    // shut down and replaced.
    helper.updateBalancingState(pendingState, pendingPicker);
    currentLb.shutdown();
    currentLb = pendingLb;
    currentLbPolicy = pendingLbPolicy;
    pendingLbPolicy = null;
    pendingLb = errorLb;
  }
}
