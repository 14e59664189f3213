/*
 * Helper base that sends the logger, scheduled executor and synchronization context requests, and
 * name-resolution refreshes, to whatever delegate() returns. These methods are final, so
 * subclasses only choose the delegate and override the remaining helper calls. delegate() is
 * called again on every request.
 */
package net.norvara;

import com.google.common.base.MoreObjects;

import rpc.ChannelLogger;
import rpc.LoadBalancerHelper;
import rpc.SynchronizationContext;

import java.util.concurrent.ScheduledExecutorService;

public abstract class ForwardingHelper extends LoadBalancerHelper {
  public abstract LoadBalancerHelper delegate();

  @Override
  public final ChannelLogger getChannelLogger() {
    return delegate().getChannelLogger();
  }

  @Override
  public final ScheduledExecutorService getScheduledExecutorService() {
    return delegate().getScheduledExecutorService();
  }

  @Override
  public final SynchronizationContext getSynchronizationContext() {
    return delegate().getSynchronizationContext();
  }

  @Override
  public final void refreshNameResolution() {
    delegate().refreshNameResolution();
  }

  @Override
  public final String toString() {
    return MoreObjects.toStringHelper(this).add("delegate", delegate()).toString();
  }
}
