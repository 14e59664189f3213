// Stand-in for an obfuscated InMobi SDK internal (not served here): the SDK's own work is not rebuilt.
package com.inmobi.media;

public class f8_2 {
    public static void a(v7_2 target, w7_2 value) {
    }
}
