/*
 * Holds a submitted task's Future in an atomic reference so the task can be cancelled before,
 * during or after submission. The state starts null, moves to the real Future through setFuture,
 * and ends at a marker: FINISHED, written by CallableTask, or DISPOSED, written by dispose.
 * Compare-and-set lets whichever of setFuture and dispose arrives second still honour the first.
 */
package scheduling;

import disposables.Disposable;
import app.rx.util.Checks;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A runnable task for ExecutorService that can be disposed.
 */
public abstract class FutureDisposable extends AtomicReference<Future<?>> implements Disposable {
    /**
     * Indicates the runner thread has finished.
     */
    public static final FutureTask<Void> FINISHED = new FutureTask<>(Checks.PURGE_TASK, null);
    /**
     * Marks the task as disposed; a future set afterwards gets cancelled.
     */
    public static final FutureTask<Void> DISPOSED = new FutureTask<>(Checks.PURGE_TASK, null);
    private static final long serialVersionUID = 1811839108042568751L;

    public final Runnable task;
    public Thread runner;

    public FutureDisposable(Runnable task) {
        this.task = task;
    }

    public final void setFuture(Future<?> future) {
        for (; ; ) {
            Future<?> current = get();
            if (current == FINISHED) {
                return;
            }
            if (current == DISPOSED) {
                // dispose came first, so the future just received is cancelled; interruption is
                // requested only when the caller is not the thread running the task.
                future.cancel(runner != Thread.currentThread());
                return;
            }
            // A failed compare-and-set means another thread changed the state; the loop rereads it
            // and tries again.
            if (compareAndSet(current, future)) {
                return;
            }
        }
    }

    @Override
    public final void dispose() {
        Future<?> f = get();
        if (f != FINISHED && f != DISPOSED) {
            // If this compare-and-set loses a race, the call does nothing. A null state means
            // setFuture has not run yet and will cancel on arrival.
            if (compareAndSet(f, DISPOSED)) {
                if (f != null) {
                    f.cancel(runner != Thread.currentThread());
                }
            }
        }
    }
}
