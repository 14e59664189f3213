/*
 * Keeps the ejection state and call counters for one endpoint and pushes that state into every
 * subchannel attached to it. eject stamps the time and forces each subchannel to TRANSIENT_FAILURE
 * with UNAVAILABLE. uneject clears the stamp and replays each subchannel's last recorded state.
 * addSubchannel brings a newly attached subchannel in line with the endpoint first. Streams
 * increment the active counter holder, while getCallCount reads the inactive one.
 */
package net.norvara;

import com.google.common.base.Preconditions;

import rpc.ConnectivityState;
import rpc.ConnectivityStateInfo;
import rpc.Status;
import rpc.SubchannelStateListener;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicLong;

public final class EndpointTracker {
  public EjectionConfig config;
  /**
   * Non-null exactly while the endpoint is ejected; isEjected tests only this field.
   */
  public Long ejectionTime;
  public final HashSet<TrackedSubchannel> subchannels = new HashSet<>();
  /**
   * Goes up by one on each eject and is never lowered here.
   */
  public int ejectionCount;
  public volatile q.ActionHolder activeCallCounter =
      new q.ActionHolder((Object) null);
  public q.ActionHolder inactiveCallCounter =
      new q.ActionHolder((Object) null);

  public EndpointTracker(EjectionConfig config) {
    this.config = config;
  }

  public void eject(long ejectionTimestamp) {
    ejectionTime = ejectionTimestamp;
    ejectionCount++;

    for (TrackedSubchannel trackedSubchannel : subchannels) {
      trackedSubchannel.ejected = true;
      SubchannelStateListener listener = trackedSubchannel.subchannelListener;
      Status status = Status.UNAVAILABLE;
      Preconditions.checkArgument(!status.isOk(), "The error status must not be OK");
      listener.onSubchannelState(new ConnectivityStateInfo(ConnectivityState.TRANSIENT_FAILURE, status));
    }
  }

  public boolean isEjected() {
    return ejectionTime != null;
  }

  public void addSubchannel(TrackedSubchannel subchannel) {
    // A subchannel that joins an ejected endpoint is failed at once. One that joins a healthy
    // endpoint while flagged ejected gets its last state back, or no callback at all if it never
    // recorded one.
    if (isEjected() && !subchannel.ejected) {
      subchannel.ejected = true;
      SubchannelStateListener listener = subchannel.subchannelListener;
      Status status = Status.UNAVAILABLE;
      Preconditions.checkArgument(!status.isOk(), "The error status must not be OK");
      listener.onSubchannelState(new ConnectivityStateInfo(ConnectivityState.TRANSIENT_FAILURE, status));
    } else if (!isEjected() && subchannel.ejected) {
      subchannel.ejected = false;
      ConnectivityStateInfo lastState = subchannel.lastSubchannelState;
      if (lastState != null) {
        subchannel.subchannelListener.onSubchannelState(lastState);
      }
    }
    subchannel.endpoint = this;
    // The set ignores a subchannel that is already present, so adding it again only refreshes its
    // state and its endpoint link.
    subchannels.add(subchannel);
  }

  public long getCallCount() {
    // Adds primary and secondary, that is successes plus failures; for example 7 and 3 give 10.
    return ((AtomicLong) inactiveCallCounter.primary).get() + ((AtomicLong) inactiveCallCounter.secondary).get();
  }

  public void uneject() {
    // Throws IllegalStateException when the endpoint is not ejected, so callers must check
    // isEjected first.
    Preconditions.checkState(ejectionTime != null, "not currently ejected");
    ejectionTime = null;
    for (TrackedSubchannel trackedSubchannel : subchannels) {
      trackedSubchannel.ejected = false;
      ConnectivityStateInfo lastState = trackedSubchannel.lastSubchannelState;
      if (lastState != null) {
        trackedSubchannel.subchannelListener.onSubchannelState(lastState);
      }
    }
  }
}
