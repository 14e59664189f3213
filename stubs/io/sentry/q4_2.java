// Stand-in for an obfuscated Sentry internal (the real io.sentry jar has no such name): a hub holder; wraps the real IHub.
package io.sentry;

import io.sentry.IHub;

public class q4_2 {
    public final IHub hub;

    public q4_2(IHub hub) {
        this.hub = hub;
    }
}
