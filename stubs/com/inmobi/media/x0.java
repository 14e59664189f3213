// Stand-in for an obfuscated InMobi SDK internal (not served here): the SDK's own work is not rebuilt.
package com.inmobi.media;

public class x0 {
    public static void b(f_2 target, String value) {
    }

    public static void b(f_2 target) {
    }

    public static void c(String value) {
    }
}
