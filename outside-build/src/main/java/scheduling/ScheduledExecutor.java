/*
 * A Worker backed by its own one-thread ScheduledExecutorService. scheduleTimed and scheduleNow
 * lead to scheduleActual, which wraps the Runnable in a ScheduledTask, optionally registers it in
 * a parent container and submits it for immediate execution. The disposed flag gates
 * scheduleTimed, which returns EmptyDisposable.INSTANCE once shutdown or dispose has run. shutdown
 * lets queued tasks finish, while dispose attempts to stop running work and drops the queue.
 */
package scheduling;

import com.sylerel.medical.app.utils.AppUtils;

import containers.DisposableContainer;
import containers.EmptyDisposable;
import disposables.Disposable;
import workers.Worker;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class ScheduledExecutor extends Worker {

  public final ScheduledExecutorService service;
  /**
   * Volatile so that a shutdown on one thread is seen by scheduleTimed on another.
   */
  public volatile boolean disposed;

  public ScheduledExecutor(ThreadFactory factory) {
    ScheduledExecutorService executorService = Executors.newScheduledThreadPool(1, factory);
    // track the executor while pooling is enabled
    if (SchedulerPools.purgeEnabled && executorService instanceof ScheduledThreadPoolExecutor) {
      ScheduledThreadPoolExecutor executor = (ScheduledThreadPoolExecutor) executorService;
      SchedulerPools.pools.put(executor, executorService);
    }
    this.service = executorService;
  }

  @Override
  public Disposable scheduleTimed(Runnable runnable, TimeUnit timeUnit) {
    if (disposed) {
      return EmptyDisposable.INSTANCE;
    }
    return scheduleActual(runnable, timeUnit, null);
  }

  @Override
  public void scheduleNow(Runnable runnable) {
    // A null unit is accepted because scheduleActual never reads its unit argument.
    scheduleTimed(runnable, null);
  }

  public ScheduledTask scheduleActual(Runnable run, TimeUnit unit, DisposableContainer parent) {
    Objects.requireNonNull(run, "run is null");
    ScheduledTask sr = new ScheduledTask(run, parent);

    if (parent != null) {
      // When the parent refuses the task, the unsubmitted task is returned and nothing runs.
      if (!parent.add(sr)) {
        return sr;
      }
    }

    Future<?> f;
    try {
      // The task is submitted without delay, and the Future the service returns is handed to the
      // task through setFuture.
      f = service.submit((Callable<Object>) sr);
      sr.setFuture(f);
    } catch (RejectedExecutionException ex) {
      // On rejection the task is removed from the parent so it does not linger. The exception goes
      // to AppUtils.reportUncaught and the unsubmitted task is still returned.
      if (parent != null) {
        parent.remove(sr);
      }
      AppUtils.reportUncaught(ex);
    }

    return sr;
  }

  public void shutdown() {
    // Only the first of shutdown and dispose takes effect; for example, after shutdown a later
    // dispose sees disposed as true and does not call shutdownNow.
    if (!disposed) {
      disposed = true;
      service.shutdown();
    }
  }

  @Override
  public void dispose() {
    if (!disposed) {
      disposed = true;
      service.shutdownNow();
    }
  }
}
