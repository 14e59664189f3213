/*
 * Static logging gate over android.util.Log: initLogLevel turns logLevel into two flags; warnings
 * need verboseEnabled, and the debug and error calls need debugEnabled.
 */
package app.util2;

import android.util.Log;

public abstract class Logger2 {
    public static int logLevel = 5;
    public static boolean debugEnabled;
    public static boolean verboseEnabled;

    static {
        initLogLevel();
    }

    public static void initLogLevel() {
        // Level 1 enables debug only, and 2 or higher enables both, as the default 5 does;
        // changing logLevel has no effect until this runs again.
        Logger2.debugEnabled = logLevel >= 1;
        Logger2.verboseEnabled = logLevel >= 2;
    }

    public static void logWarning(String warning) {
        if (Logger2.verboseEnabled) {
            Log.w("IABUtil/Security", warning);
        }
    }

    public static void d(String tag, String message) {
        if (Logger2.debugEnabled) {
            Log.d(tag, message);
        }
    }

    public static void logError(String tag, String errorMessage) {
        if (Logger2.debugEnabled) {
            Log.e(tag, errorMessage);
        }
    }

    public static void logErrorWithCause(String tag, String errorMessage, Throwable cause) {
        if (Logger2.debugEnabled) {
            Log.e(tag, errorMessage, cause);
        }
    }
}
