// Stand-in for Play Feature Delivery's SplitCompat (its service is Google Play's, not served here).
// This build is one APK with every language and module inside, so there is no split to load.
package com.google.android.play.core.splitcompat;

import android.content.Context;

public final class SplitCompat {
    private SplitCompat() {
    }

    /** Nothing to add to the class loader: returns true, as the library does once splits are in. */
    public static boolean install(Context context) {
        return context != null;
    }

    public static boolean installActivity(Context context) {
        return context != null;
    }
}
