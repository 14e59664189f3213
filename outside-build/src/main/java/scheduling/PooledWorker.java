package scheduling;

import containers.EmptyDisposable;
import disposables.Disposable;
import disposables.DisposableGroup;
import workers.Worker;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PooledWorker extends Worker {

  public final AtomicBoolean disposed;
  public final ExpiringExecutor expiringExecutor;
  public final ExpiryScheduler pool;
  public final DisposableGroup tasks;

  public PooledWorker(ExpiryScheduler pool) {
    this.disposed = new AtomicBoolean();
    this.pool = pool;
    this.tasks = new DisposableGroup();
    // Reuses an idle executor from the pool when one exists, otherwise creates a new one.
    this.expiringExecutor = get(pool);
  }

  @Override
  public Disposable scheduleTimed(Runnable runnable, TimeUnit timeUnit) {
    // Once tasks is disposed, no new work is accepted.
    if (tasks.disposed) {
      return EmptyDisposable.INSTANCE;
    }

    return expiringExecutor.scheduleActual(runnable, timeUnit, tasks);
  }

  @Override
  public void dispose() {
    // compareAndSet makes the release happen once even when dispose calls race.
    if (disposed.compareAndSet(false, true)) {
      tasks.dispose();

      // hand the worker back to the pool with a fresh expiry time
      expiringExecutor.expireAt = System.nanoTime() + pool.period;
      // Offered at the tail. With a constant period, later releases expire later, which keeps the
      // queue ordered by expireAt as ExpiryScheduler.run assumes.
      pool.expiringExecutors.offer(expiringExecutor);
    }
  }

  public static ExpiringExecutor get(ExpiryScheduler pool) {
    // if the tracking container is disposed, the shutdown worker is used
    if (pool.allExecutors.disposed) {
      return CachedThreadScheduler.shutdownWorker;
    }
    // check the availability queue to get a worker
    ExpiringExecutor w = null;
    // poll may return null if another thread emptied the queue after isEmpty, and the loop then
    // retries.
    do {
      if (pool.expiringExecutors.isEmpty()) {
        // no cached worker available, create a new one
        w = new ExpiringExecutor(pool.threadFactory);
        pool.allExecutors.add(w);
        break;
      }

      w = pool.expiringExecutors.poll();
    } while (w == null);
    return w;
  }
}
