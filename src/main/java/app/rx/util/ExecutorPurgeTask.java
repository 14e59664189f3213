/*
 * One Runnable class whose behavior depends on a final kind; Checks creates kind 0. For other
 * kinds, each run walks every executor registered in ExecutorRegistry.executors. Executors that
 * are shut down are dropped from the registry. Live ones get purge(), which clears cancelled tasks
 * from their queues.
 */
package app.rx.util;

import scheduling.ExecutorRegistry;

import java.util.ArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Kind 0 does nothing; any other kind drops shut-down executors from the registry and purges the rest.
 */
public final class ExecutorPurgeTask implements Runnable {
    public final int kind;

    public ExecutorPurgeTask(int kind) {
        this.kind = kind;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                return;
            default:
                // Iterates an ArrayList copy of the keys, so removing entries from the registry
                // does not alter the collection being looped over.
                for (ScheduledThreadPoolExecutor scheduledThreadPoolExecutor : new ArrayList<ScheduledThreadPoolExecutor>(ExecutorRegistry.executors.keySet())) {
                    // A shut-down executor accepts no new tasks, so it is removed rather than
                    // purged.
                    if (scheduledThreadPoolExecutor.isShutdown()) {
                        ExecutorRegistry.executors.remove(scheduledThreadPoolExecutor);
                    } else {
                        scheduledThreadPoolExecutor.purge();
                    }
                }
                return;
        }
    }

    @Override // java.lang.Object
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "EmptyRunnable";
            default:
                return super.toString();
        }
    }
}
