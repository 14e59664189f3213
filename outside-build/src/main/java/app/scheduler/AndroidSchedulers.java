/*
 * Exposes one shared scheduler that posts work to the main looper.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Looper;

/**
 * Android-specific Schedulers.
 */
public abstract class AndroidSchedulers {
    public static final HandlerScheduler MAIN_THREAD = new HandlerScheduler(new Handler(Looper.getMainLooper()));
}
