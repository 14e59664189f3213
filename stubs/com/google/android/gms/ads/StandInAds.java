// Stand-in for the Google Mobile Ads SDK (not served here): no network, no real ads.
// The stand-in's shared behaviour: every load answers "no fill" unless a test calls
// StandInAds.setFill(true); answers come on the main thread after the caller returns, as in the
// SDK. A shown full-screen ad runs its callbacks in order and is closed at once, unless a test has
// called StandInAds.setShowFails(true).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class StandInAds {
    private static boolean fill;
    private static boolean showFails;
    /** For tests to read: the last ad request and the number of full-screen ads shown. */
    public static AdRequest lastRequest;
    public static int shown;

    private StandInAds() {
    }

    /** Test switch: true makes every following ad load succeed. */
    public static void setFill(boolean value) {
        fill = value;
    }

    /** Test switch: true makes every following full-screen show fail. */
    public static void setShowFails(boolean value) {
        showFails = value;
    }

    public interface LoadFailure {
        void onAdFailedToLoad(LoadAdError error);
    }

    public static void load(AdRequest request, Runnable loaded, LoadFailure failed) {
        lastRequest = request;
        final boolean answerFill = fill;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (answerFill) {
                loaded.run();
            } else {
                failed.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill."));
            }
        });
    }

    /** Shows a loaded full-screen ad: showed, impression, the reward if any, then dismissed. */
    public static void show(FullScreenContentCallback callback, Runnable reward) {
        shown++;
        if (showFails) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(new AdError(0, "Failed to show."));
                }
            });
            return;
        }
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
        if (reward != null) {
            reward.run();
        }
        // The dismissal is queued at once, while the SDK dismisses only when the user closes the
        // ad.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
