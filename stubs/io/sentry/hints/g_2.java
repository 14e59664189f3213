// Stand-in for an obfuscated Sentry internal (not in the real io.sentry jar): a flush hint; d() tells whether the flush finished in time.
package io.sentry.hints;

public class g_2 {
    private boolean flushed;

    public boolean d() {
        return flushed;
    }
}
