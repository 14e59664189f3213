// Stand-in for an obfuscated InMobi SDK internal (not served here): the SDK's own work is not rebuilt.
package com.inmobi.media;

public class w9 {
    public static void a(w9 target, String value) {
    }
}
