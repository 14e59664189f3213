package app.scheduler;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

import app.reactive.Scheduler;
import app.reactive.Worker;
import app.disposable.Disposable;

/**
 * A {@link Scheduler} which uses a {@link Handler} to execute actions.
 */
public final class HandlerScheduler extends Scheduler {

    public final Handler handler;

    /**
     * Constructs an HandlerScheduler that runs actions on the given {@link Handler}.
     *
     * @param handler the {@code Handler} to run the actions of this Scheduler on
     */
    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Worker createWorker() {
        // Every worker shares this handler but tracks its own disposal.
        return new HandlerWorker(handler);
    }

    @Override
    public Disposable scheduleDirect(Runnable run, TimeUnit unit) {
        if (run == null) throw new NullPointerException("run == null");
        if (unit == null) throw new NullPointerException("unit == null");

        DisposableRunnable scheduled = new DisposableRunnable(handler, run);
        // The delay is always zero, so the task runs on a later looper pass. The post carries no
        // token, so only the returned Disposable can remove it.
        handler.postDelayed(scheduled, unit.toMillis(0L));
        return scheduled;
    }
}
