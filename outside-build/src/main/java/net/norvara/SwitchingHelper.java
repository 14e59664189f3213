/*
 * Helper handed to child balancers, in one of two modes fixed by the constructor. In mode 0 it
 * decides, for a GracefulSwitchLoadBalancer, whether a child's state update is published, stored
 * or triggers a swap. In mode 1 it wraps new subchannels in TrackedSubchannel, attaches them to
 * endpoint trackers, and wraps every picker in TrackingPicker so calls get counted.
 */
package net.norvara;

import com.appodeal.ads.r3_2;
import com.google.common.base.Preconditions;

import rpc.AddressGroup;
import rpc.ConnectivityState;
import rpc.ConnectivityStateInfo;
import rpc.CreateSubchannelArgs;
import rpc.LoadBalancer;
import rpc.LoadBalancerHelper;
import rpc.Status;
import rpc.Subchannel;
import rpc.SubchannelStateListener;

import java.util.List;

// Mode 0 serves a GracefulSwitchLoadBalancer, mode 1 wraps a helper for an ErrorViewLoader.
public final class SwitchingHelper extends ForwardingHelper {
  public final int mode;
  public final LoadBalancer owner;
  // Mode 0: the balancer reporting through this helper; mode 1: the wrapped helper.
  public Object target;

  public SwitchingHelper(GracefulSwitchLoadBalancer owner) {
    // Mode 0 leaves target unset; until target is set to a child balancer, updateBalancingState
    // matches neither child and drops every update.
    mode = 0;
    this.owner = owner;
  }

  @Override
  public Subchannel createSubchannel(CreateSubchannelArgs args) {
    switch (mode) {
      case 1: {
        ErrorViewLoader loadBalancer = (ErrorViewLoader) owner;
        // Mode 1 asks the wrapped helper for the real subchannel and returns the tracking wrapper
        // in its place.
        TrackedSubchannel subchannel = new TrackedSubchannel(loadBalancer, ((LoadBalancerHelper) target).createSubchannel(args));
        List addresses = args.addresses;
        // A subchannel is looked up only when hasSingleAddress accepts its list, keyed by the
        // first address of the first group; all others are returned untracked.
        if (ErrorViewLoader.hasSingleAddress(addresses)
            && loadBalancer.trackers.containsKey(((AddressGroup) addresses.get(0)).addresses.get(0))) {
          Object address = ((AddressGroup) addresses.get(0)).addresses.get(0);
          EndpointTracker tracker = (EndpointTracker) loadBalancer.trackers.get(address);
          tracker.addSubchannel(subchannel);
          if (tracker.ejectionTime != null) {
            subchannel.ejected = true;
            SubchannelStateListener listener = subchannel.subchannelListener;
            Status status = Status.UNAVAILABLE;
            Preconditions.checkArgument(!status.isOk(), "The error status must not be OK");
            listener.onSubchannelState(new ConnectivityStateInfo(ConnectivityState.TRANSIENT_FAILURE, status));
          }
        }
        return subchannel;
      }
      default:
        return delegate().createSubchannel(args);
    }
  }

  @Override
  public void updateBalancingState(ConnectivityState newState, r3_2 newPicker) {
    switch (mode) {
      case 0: {
        LoadBalancer lb = (LoadBalancer) target;
        GracefulSwitchLoadBalancer switchLB = (GracefulSwitchLoadBalancer) owner;
        if (lb == switchLB.pendingLb) {
          // A pending child may report only while the current child is READY, otherwise
          // IllegalStateException is thrown. Its state is stored, not published: for example
          // CONNECTING waits, and READY triggers the swap that publishes it.
          Preconditions.checkState(switchLB.currentLbIsReady, "there's pending lb while current lb has been out of READY");
          switchLB.pendingState = newState;
          switchLB.pendingPicker = newPicker;
          if (newState == ConnectivityState.READY) {
            switchLB.swapLoadBalancers();
          }
        } else if (lb == switchLB.currentLb) {
          // Readiness is recorded on each report so that a later report from the pending child can
          // pass the check above.
          switchLB.currentLbIsReady = newState == ConnectivityState.READY;
          if (switchLB.currentLbIsReady || switchLB.pendingLb == switchLB.errorLb) {
            switchLB.helper.updateBalancingState(newState, newPicker);
          } else {
            // The current balancer left READY while another one is pending: switch to that one.
            switchLB.swapLoadBalancers();
          }
        }
        return;
      }
      default:
        ((LoadBalancerHelper) target).updateBalancingState(newState, new TrackingPicker(newPicker));
        return;
    }
  }

  @Override
  public LoadBalancerHelper delegate() {
    switch (mode) {
      case 0:
        return ((GracefulSwitchLoadBalancer) owner).helper;
      default:
        return (LoadBalancerHelper) target;
    }
  }

  public SwitchingHelper(ErrorViewLoader owner, LoadBalancerHelper helper) {
    mode = 1;
    this.owner = owner;
    target = helper;
  }
}
