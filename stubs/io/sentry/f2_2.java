// Stand-in for an obfuscated Sentry internal (not in the real io.sentry jar): a scope callback.
package io.sentry;

public interface f2_2 {
    void b(e2_2 scope);
}
