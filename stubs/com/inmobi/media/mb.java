// Stand-in for an obfuscated InMobi SDK internal (not served here): the SDK's own work is not rebuilt.
package com.inmobi.media;

public class mb {
    public static void a(mb target, Object value) {
    }
}
