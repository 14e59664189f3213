/*
 * Resolves the main-thread scheduler once, in the static initializer, through SchedulerFactory
 * type 0.
 */
package app.scheduler;

import app.channel.ErrorReporter;

import app.reactive.Scheduler;

/**
 * Holds the main thread Scheduler, created once from {@link SchedulerFactory}.
 */
public abstract class SchedulerProvider {

    public static final Scheduler MAIN_THREAD_SCHEDULER;

    static {
        SchedulerFactory factory = new SchedulerFactory(0);
        Scheduler scheduler;
        try {
            scheduler = factory.call();
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable ex) {
            ErrorReporter.propagate(ex);
            // throw null raises NullPointerException if propagate returns, so class initialization
            // still fails.
            throw null;
        }
        MAIN_THREAD_SCHEDULER = scheduler;
    }
}
