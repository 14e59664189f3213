// Stand-in for an obfuscated InMobi SDK internal (not served here): the SDK's own work is not rebuilt.
package com.inmobi.media;

public class t5_2 {
    public static void a(t5_2 target, b8_2 value) {
    }
}
