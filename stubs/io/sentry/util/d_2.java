// Stand-in for an obfuscated Sentry internal (not in the real io.sentry jar): a value consumer.
package io.sentry.util;

public interface d_2 {
    void accept(Object value);
}
