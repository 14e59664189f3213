// Stand-in for an obfuscated InMobi SDK internal (not served here): the SDK's own work is not rebuilt.
package com.inmobi.media;

public class t1_2 {
    public static void a(t1_2 target, u1_2 value) {
    }
}
