// Stand-in for an obfuscated Sentry internal (not in the real io.sentry jar): a sender whose e is its logger.
package io.sentry;

public class v_2 {
    public final Logger e = new Logger();

    public static class Logger {
        public void c(h3_2 level, String message) {
            android.util.Log.println(level == h3_2.ERROR || level == h3_2.FATAL ? android.util.Log.ERROR : android.util.Log.WARN, "Sentry", message);
        }
    }
}
