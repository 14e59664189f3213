/*
 * Posts runnables to a Handler as messages tagged with the worker itself. This lets dispose drop
 * every still-pending one in a single call and turn later schedule calls into no-ops that return
 * EmptyDisposable.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import app.reactive.Worker;
import app.disposable.Disposable;
import app.internal.EmptyDisposable;

public final class HandlerWorker extends Worker {

    public final Handler handler;
    public volatile boolean disposed;

    public HandlerWorker(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Disposable schedule(Runnable run, TimeUnit unit) {
        if (run == null) throw new NullPointerException("run == null");
        if (unit == null) throw new NullPointerException("unit == null");

        if (disposed) {
            return EmptyDisposable.INSTANCE;
        }

        DisposableRunnable r = new DisposableRunnable(handler, run);

        Message message = Message.obtain(handler, r);
        // This obj token is what removeCallbacksAndMessages(this) in dispose matches.
        message.obj = this;

        handler.sendMessageDelayed(message, unit.toMillis(0L));

        // Checked again after posting, since a concurrent dispose may run between the first check
        // and sendMessageDelayed and miss this message.
        if (disposed) {
            handler.removeCallbacks(r);
            return EmptyDisposable.INSTANCE;
        }

        return r;
    }

    @Override
    public void dispose() {
        disposed = true;
        handler.removeCallbacksAndMessages(this /* token */);
    }
}
