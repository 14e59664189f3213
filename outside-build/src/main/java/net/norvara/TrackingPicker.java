/*
 * Wraps another instance's q. A pick that chose a subchannel is returned with a
 * CountingStreamTracerFactory for the tracker found in that subchannel's attributes, so each
 * stream on it is counted. Picks without a subchannel pass through unchanged.
 */
package net.norvara;

import com.appodeal.ads.r3_2;

import rpc.Attributes;
import rpc.PickResult;
import rpc.Subchannel;

import rpcimpl.PickArgs;

public final class TrackingPicker extends r3_2 {
  public final r3_2 delegate;

  public TrackingPicker(r3_2 delegate) {
    this.delegate = delegate;
  }

  @Override
  public PickResult q(PickArgs args) {
    PickResult delegatedResult = delegate.q(args);
    Subchannel delegatedSubchannel = delegatedResult.subchannel;
    if (delegatedSubchannel == null) {
      return delegatedResult;
    }
    Attributes attributes = delegatedSubchannel.getAttributes();
    EndpointTracker tracker = (EndpointTracker) attributes.data.get(ErrorViewLoader.TRACKER_KEY);
    return PickResult.withSubchannel(delegatedSubchannel,
        new CountingStreamTracerFactory(TrackingPicker.this, tracker));
  }
}
