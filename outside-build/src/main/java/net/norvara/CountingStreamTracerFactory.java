/*
 * Hands out a fresh CallCountingListener for each stream, each bound to the same tracker, so every
 * stream picked onto one endpoint feeds that endpoint's counters.
 */
package net.norvara;

import rpc.ClientStreamTracer;
import rpc.StreamTracerFactory;

public final class CountingStreamTracerFactory extends StreamTracerFactory {
  public final EndpointTracker tracker;

  public CountingStreamTracerFactory(
      TrackingPicker outerInstance,
      EndpointTracker tracker) {
    this.tracker = tracker;
  }

  @Override
  public ClientStreamTracer newClientStreamTracer() {
    CallCountingListener listener = new CallCountingListener();
    listener.tracker = tracker;
    return listener;
  }
}
