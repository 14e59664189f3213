// Stand-in for an obfuscated Vungle SDK internal (not served here): its error logger, here the Android log.
package com.vungle.warren;

public class b2_2 {
    public static void c(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
