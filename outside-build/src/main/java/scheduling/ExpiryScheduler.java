package scheduling;

import disposables.DisposableGroup;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * A pool of cached workers. When a keep-alive unit is given, an eviction task
 * runs periodically and removes workers whose expiry time has passed.
 */
public final class ExpiryScheduler implements Runnable {

  public final long period;
  public final ConcurrentLinkedQueue<ExpiringExecutor> expiringExecutors;
  public final DisposableGroup allExecutors;
  public final ThreadFactory threadFactory;
  public final ScheduledExecutorService executor;
  public final ScheduledFuture<?> cleanupTask;

  public ExpiryScheduler(long keepAliveTime, TimeUnit unit, ThreadFactory threadFactory) {
    // A null unit means no expiry: period is 0 and no evictor is created. For example, 60 seconds
    // gives 60,000,000,000 ns.
    long period = unit != null ? unit.toNanos(keepAliveTime) : 0L;
    this.period = period;
    this.expiringExecutors = new ConcurrentLinkedQueue<>();
    this.allExecutors = new DisposableGroup();
    this.threadFactory = threadFactory;

    ScheduledExecutorService evictor = null;
    ScheduledFuture<?> task = null;
    if (unit != null) {
      evictor = Executors.newScheduledThreadPool(1, CachedThreadScheduler.evictorThreadFactory);
      // Fixed delay, with the first run one full period after construction.
      task = evictor.scheduleWithFixedDelay(this, period, period, TimeUnit.NANOSECONDS);
    }
    executor = evictor;
    cleanupTask = task;
  }

  /** Runs periodically to evict expired workers. */
  @Override
  public void run() {
    final ConcurrentLinkedQueue<ExpiringExecutor> expiringExecutors = this.expiringExecutors;
    // Early exit when no idle worker is cached.
    if (expiringExecutors.isEmpty()) {
      return;
    }

    final long now = System.nanoTime();
    for (ExpiringExecutor w : expiringExecutors) {
      if (w.expireAt <= now) {
        // Only one caller can remove a worker, so one taken concurrently by PooledWorker.get is
        // not also dropped from allExecutors.
        if (expiringExecutors.remove(w)) {
          allExecutors.remove(w);
        }
      } else {

        // Queue is ordered with the worker that will expire first in the beginning, so when we
        // find a non-expired worker we can stop evicting.
        break;
      }
    }
  }
}
