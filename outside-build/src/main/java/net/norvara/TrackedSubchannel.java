/*
 * Wraps a subchannel so it can belong to an EndpointTracker. It records the listener and ejection
 * flag that the tracker drives, moves between trackers when its addresses change, and exposes its
 * tracker through TRACKER_KEY in its attributes. Tracking applies only while hasSingleAddress
 * holds.
 */
package net.norvara;

import rpc.AddressGroup;
import rpc.AttributeKey;
import rpc.Attributes;
import rpc.ConnectivityStateInfo;
import rpc.Subchannel;
import rpc.SubchannelStateListener;

import java.net.SocketAddress;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TrackedSubchannel extends ForwardingSubchannel {

  public final ErrorViewLoader loadBalancer;
  public EndpointTracker endpoint;
  /**
   * Replayed when ejection ends or when the subchannel joins a healthy tracker; while null,
   * nothing is replayed.
   */
  public ConnectivityStateInfo lastSubchannelState;
  public SubchannelStateListener subchannelListener;
  public boolean ejected;
  public final Subchannel delegate;

  public TrackedSubchannel(ErrorViewLoader owner, Subchannel delegate) {
    this.loadBalancer = owner;
    this.delegate = delegate;
  }

  @Override
  public void updateAddresses(List addresses) {
    if (ErrorViewLoader.hasSingleAddress(getAllAddresses())
        && ErrorViewLoader.hasSingleAddress(addresses)) {
      // Single address to single address: leave the old tracker if it is still in the map, then
      // join the new address's tracker if there is one.
      if (loadBalancer.trackers.containsValue(endpoint)) {
        endpoint.subchannels.remove(this);
        endpoint = null;
      }
      SocketAddress address = (SocketAddress) ((AddressGroup) addresses.get(0)).addresses.get(0);
      if (loadBalancer.trackers.containsKey(address)) {
        ((EndpointTracker) loadBalancer.trackers.get(address)).addSubchannel(TrackedSubchannel.this);
      }
    } else if (ErrorViewLoader.hasSingleAddress(getAllAddresses())
        && !ErrorViewLoader.hasSingleAddress(addresses)) {
      // Single address to multiple addresses: leave the old address's tracker and reset both of
      // its counter holders.
      if (loadBalancer.trackers.containsKey(getAddresses().addresses.get(0))) {
        EndpointTracker tracker = (EndpointTracker) loadBalancer.trackers.get(getAddresses().addresses.get(0));
        tracker.subchannels.remove(this);
        endpoint = null;
        tracker.activeCallCounter.resetCounters();
        tracker.inactiveCallCounter.resetCounters();
      }
    } else if (!ErrorViewLoader.hasSingleAddress(getAllAddresses())
        && ErrorViewLoader.hasSingleAddress(addresses)) {
      // Multiple addresses to single address: join the new address's tracker if there is one. A
      // change from multiple to multiple moves no tracker.
      SocketAddress address = (SocketAddress) ((AddressGroup) addresses.get(0)).addresses.get(0);
      if (loadBalancer.trackers.containsKey(address)) {
        ((EndpointTracker) loadBalancer.trackers.get(address)).addSubchannel(TrackedSubchannel.this);
      }
    }
    delegate.updateAddresses(addresses);
  }

  @Override
  public void start(SubchannelStateListener listener) {
    // Stored first because EndpointTracker sends ejection and replayed states straight to this
    // listener.
    subchannelListener = listener;
    delegate.start(new q.ActionHolder(
        TrackedSubchannel.this, listener, 17, 0));
  }

  @Override
  public Attributes getAttributes() {
    if (endpoint != null) {
      Attributes orig = delegate.getAttributes();
      // A new map is built on every call. TRACKER_KEY goes in first and the containsKey check
      // skips any original value under that key, so {K1:v1, TRACKER_KEY:old} becomes
      // {TRACKER_KEY:endpoint, K1:v1}. Keys are compared by reference.
      Map<AttributeKey, Object> newAttributeValues = new IdentityHashMap<>(1);
      newAttributeValues.put(ErrorViewLoader.TRACKER_KEY, endpoint);
      for (Map.Entry entry : (Set<Map.Entry>) orig.data.entrySet()) {
        if (!newAttributeValues.containsKey(entry.getKey())) {
          newAttributeValues.put((AttributeKey) entry.getKey(), entry.getValue());
        }
      }
      Attributes newAttributes = new Attributes(newAttributeValues);
      return newAttributes;
    } else {
      return delegate.getAttributes();
    }
  }
}
