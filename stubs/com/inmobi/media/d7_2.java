// Stand-in for an obfuscated InMobi SDK internal (not served here): the SDK's own work is not rebuilt.
package com.inmobi.media;

public class d7_2 {
    public static void a(Object target, d7_2 value) {
    }
}
