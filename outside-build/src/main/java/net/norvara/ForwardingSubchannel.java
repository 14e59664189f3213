/*
 * Forwards every Subchannel call, and toString, to the delegate field of TrackedSubchannel, and
 * the methods are final so subclasses cannot change the forwarding. Each method casts this to
 * TrackedSubchannel, so an instance of any other subclass throws ClassCastException on its first
 * call.
 */
package net.norvara;

import com.google.common.base.MoreObjects;

import rpc.Subchannel;

import java.util.List;

public abstract class ForwardingSubchannel extends Subchannel {
  @Override
  public final List getAllAddresses() {
    return ((TrackedSubchannel) this).delegate.getAllAddresses();
  }

  @Override
  public final void requestConnection() {
    ((TrackedSubchannel) this).delegate.requestConnection();
  }

  @Override
  public final void shutdown() {
    ((TrackedSubchannel) this).delegate.shutdown();
  }

  @Override
  public final Object getInternalSubchannel() {
    return ((TrackedSubchannel) this).delegate.getInternalSubchannel();
  }

  @Override
  public final String toString() {
    return MoreObjects.toStringHelper(this).add("delegate", ((TrackedSubchannel) this).delegate).toString();
  }
}
