// Stand-in for an obfuscated InMobi SDK internal (not served here): the SDK's own work is not rebuilt.
package com.inmobi.media;

public class v2_2 {
    public static void a(v2_2 target) {
    }
}
