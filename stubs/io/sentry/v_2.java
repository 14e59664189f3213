// Stand-in for an obfuscated Sentry internal (not in the real io.sentry jar): a sender whose e is its logger.
package io.sentry;

public class v_2 {
    public final Logger e = new Logger();

    public static class Logger {
        public void c(SentryLevel level, String message) {
            android.util.Log.println(level == SentryLevel.ERROR || level == SentryLevel.FATAL ? android.util.Log.ERROR : android.util.Log.WARN, "Sentry", message);
        }
    }
}
