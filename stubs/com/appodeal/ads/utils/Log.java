// Stand-in for the Appodeal SDK's logger (not served here): debug lines go to the Android log.
package com.appodeal.ads.utils;

public class Log {
    public static void debug(String tag, String component, String message) {
        android.util.Log.d(tag, component + ": " + message);
    }
}
