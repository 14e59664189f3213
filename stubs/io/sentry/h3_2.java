// Stand-in for Sentry's SentryLevel under its obfuscated name (the real io.sentry jar names it SentryLevel).
package io.sentry;

public enum h3_2 {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    FATAL
}
