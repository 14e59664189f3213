package app.scheduler;

import android.os.Handler;

import com.sylerel.medical.app.utils.AppUtils;

import app.disposable.Disposable;

/**
 * A scheduled runnable
 */
public final class DisposableRunnable implements Runnable, Disposable {

    public final Handler handler;
    public final Runnable task;

    public DisposableRunnable(Handler handler, Runnable task) {
        this.handler = handler;
        this.task = task;
    }

    /**
     * Removes only a run that is still pending. A task already running is not interrupted.
     */
    @Override
    public void dispose() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // Throwables from the task are handed to AppUtils.reportUncaught instead of escaping into the looper.
        try {
            task.run();
        } catch (Throwable t) {
            AppUtils.reportUncaught(t);
        }
    }
}
