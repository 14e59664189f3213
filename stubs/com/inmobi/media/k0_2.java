// Stand-in for an obfuscated InMobi SDK internal (not served here): the SDK's own work is not rebuilt.
package com.inmobi.media;

public class k0_2 {
    public static final Companion c = new Companion();

    public static final class Companion {
        public void a(k0_2 target) {
        }
    }
}
