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
  public LoadBalancer currentLb = errorLb;
  public com.vungle.warren.utility.i_2 currentLbPolicy;
  public com.vungle.warren.utility.i_2 pendingLb;
  public LoadBalancer pendingOrCurrent = errorLb;
  public boolean pendingReady;
  public ConnectivityState connectivityState;
  public r3_2 picker;

  public GracefulSwitchLoadBalancer(SwitchingHelper helper) {
    this.helper = Preconditions.checkNotNull(helper, "helper");
  }

  @Override
  public void shutdown() {
    pendingOrCurrent.shutdown();
    currentLb.shutdown();
  }

  public void swapLoadBalancers() {
    helper.updateBalancingState(connectivityState, picker);
    currentLb.shutdown();
    currentLb = pendingOrCurrent;
    currentLbPolicy = pendingLb;
    pendingLb = null;
    pendingOrCurrent = errorLb;
  }
}
