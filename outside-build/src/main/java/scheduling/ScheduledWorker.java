/*
 * A Worker over one SingleThreadExecutor that keeps track of the tasks it submitted so they can be
 * dropped together. Immediate tasks go into tasks and timed ones into timedTasks, and both
 * containers sit in allTasks. dispose disposes that list once and leaves the executor itself
 * untouched.
 */
package scheduling;

import containers.DisposableList;
import containers.EmptyDisposable;
import disposables.Disposable;
import disposables.DisposableGroup;
import workers.Worker;

import java.util.concurrent.TimeUnit;

/**
 * Wraps a {@link SingleThreadExecutor} and implements the scheduling
 * and disposal behavior of {@link Worker}.
 */
public final class ScheduledWorker extends Worker {

  public final SingleThreadExecutor executor;

  public final DisposableList tasks;
  public final DisposableGroup timedTasks;
  public final DisposableList allTasks;
  public volatile boolean disposed;

  public ScheduledWorker(SingleThreadExecutor executor) {
    this.executor = executor;
    this.tasks = new DisposableList();
    this.timedTasks = new DisposableGroup();
    this.allTasks = new DisposableList();
    // Putting both containers in allTasks lets one dispose reach every task scheduled through this
    // worker.
    allTasks.add(tasks);
    allTasks.add(timedTasks);
  }

  @Override
  public Disposable scheduleTimed(Runnable run, TimeUnit unit) {
    if (disposed) {
      return EmptyDisposable.INSTANCE;
    }

    return executor.scheduleActual(run, unit, timedTasks);
  }

  @Override
  public void scheduleNow(Runnable run) {
    // Unlike scheduleTimed, this method returns nothing, so a caller cannot cancel a single
    // immediate task on its own.
    if (disposed) {
      return;
    }

    executor.scheduleActual(run, TimeUnit.MILLISECONDS, tasks);
  }

  @Override
  public void dispose() {
    // The flag makes repeated dispose calls no-ops and makes later scheduling calls return early.
    if (!disposed) {
      disposed = true;
      allTasks.dispose();
    }
  }
}
