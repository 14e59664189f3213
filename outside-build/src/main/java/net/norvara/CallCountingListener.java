/*
 * Counts finished streams for one endpoint: each close adds one to the success or failure counter
 * of the tracker's active holder, but only while some ejection is configured.
 */
package net.norvara;

import rpc.ClientStreamTracer;
import rpc.Status;

import java.util.concurrent.atomic.AtomicLong;

public final class CallCountingListener extends ClientStreamTracer {

  public EndpointTracker tracker;

  @Override
  public void streamClosed(Status status) {
    boolean success = status.isOk();
    EndpointTracker tracker = this.tracker;
    EjectionConfig cfg = tracker.config;
    // When neither success-rate nor failure ejection is configured, nothing is counted; an OK
    // close adds one to primary and any other status adds one to secondary.
    if (cfg.successRateEjection != null || cfg.failureEjection != null) {
      if (success) {
        ((AtomicLong) tracker.activeCallCounter.primary).getAndIncrement();
      } else {
        ((AtomicLong) tracker.activeCallCounter.secondary).getAndIncrement();
      }
    }
  }
}
