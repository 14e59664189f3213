// Stand-in for an obfuscated Sentry internal (not in the real io.sentry jar): logs a value of an unexpected type through the real ILogger.
package io.sentry.util;

import io.sentry.ILogger;
import io.sentry.SentryLevel;

public class h_2 {
    public static void a(ILogger logger, Class<?> type, Object value) {
        logger.log(SentryLevel.DEBUG, "%s is not %s", value, type.getCanonicalName());
    }
}
