// Stand-in for an obfuscated InMobi SDK internal (not served here): the SDK's own work is not rebuilt.
package com.inmobi.media;

public class k4_2 {
    public static void a(k4_2 target) {
    }
}
