/*
 * Runs the wrapped Runnable as a Callable for an ExecutorService, records the running thread while
 * it runs, and marks the task FINISHED when it ends, whatever the outcome.
 */
package scheduling;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * A runnable task for ExecutorService that can be disposed.
 */
public final class CallableTask extends FutureDisposable implements Callable<Void> {
    private static final long serialVersionUID = 1811839108042568751L;
    public CallableTask(Runnable task) {
        super(task);
    }

    @Override
    public Void call() {
        Future<?> finished = FINISHED;
        // Recording the thread lets a dispose called from inside the task cancel without
        // interrupting its own thread.
        runner = Thread.currentThread();
        // The finally block sets FINISHED and clears runner even when the task throws; the
        // exception still leaves call() and reaches the Future.
        try {
            task.run();
        } finally {
            // Once FINISHED is set, setFuture stores nothing and dispose does nothing, even if
            // DISPOSED had been written while the task ran.
            lazySet(finished);
            runner = null;
        }
        return null;
    }
}
