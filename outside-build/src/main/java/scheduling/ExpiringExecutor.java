/*
 * A ScheduledExecutor with an expiry timestamp in System.nanoTime units, read by ExpiryScheduler;
 * it is 0 until assigned.
 */
package scheduling;

import java.util.concurrent.ThreadFactory;

public final class ExpiringExecutor extends ScheduledExecutor {

  public long expireAt = 0;

  public ExpiringExecutor(ThreadFactory threadFactory) {
    super(threadFactory);
  }
}
