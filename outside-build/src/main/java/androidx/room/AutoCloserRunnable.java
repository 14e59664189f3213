/*
 * Wraps an AutoCloser so one of its two static entry points can be queued as a Runnable: kind 0
 * calls AutoCloser.a, and any other kind calls AutoCloser.b.
 */
package androidx.room;

public final class AutoCloserRunnable implements Runnable {
    public final int kind;
    public final AutoCloser autoCloser;

    public AutoCloserRunnable(AutoCloser autoCloser, int kind) {
        this.kind = kind;
        this.autoCloser = autoCloser;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        AutoCloser autoCloser = this.autoCloser;
        switch (kind) {
            case 0:
                AutoCloser.a(autoCloser);
                return;
            default:
                AutoCloser.b(autoCloser);
                return;
        }
    }
}
