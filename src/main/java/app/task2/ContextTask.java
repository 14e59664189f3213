/*
 * A Runnable that copies one StaticData flag into the default SharedPreferences under a fixed key;
 * any kind other than 5 or 6 writes nothing.
 */
package app.task2;

import android.content.Context;
import android.preference.PreferenceManager;

import com.sylerel.medical.app.data.models.StaticData;

/**
 * Stores one rate-prompt flag in the default preferences, as PrefsWriter does for the others:
 * kind 5 writes StaticData.onRate, kind 6 StaticData.isDetailsStartRate. A null context (a
 * fragment already detached) stores nothing.
 */
public final class ContextTask implements Runnable {
    private final Context context;
    private final int kind;

    public ContextTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (context == null) return;
        // The flag is read when run executes, not when the task is built, so a change made in
        // between is what gets stored.
        if (kind == 5) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putBoolean("onrate", StaticData.onRate).apply();
        } else if (kind == 6) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putBoolean("detailsstartrate", StaticData.isDetailsStartRate).apply();
        }
    }
}
