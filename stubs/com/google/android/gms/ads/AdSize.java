// Stand-in for the Google Mobile Ads SDK (not served here): no network, no real ads.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static final AdSize BANNER = new AdSize(50);
    public static final AdSize LEADERBOARD = new AdSize(90);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(250);
    private final int height;

    public AdSize(int height) {
        this.height = height;
    }

    /** An anchored adaptive banner: the given width in dp, 50 dp high on phones, 90 dp on tablets. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Keeps no width; the SDK's height follows the screen, not this 728-dp cut.
        return new AdSize(width >= 728 ? 90 : 50);
    }

    public int getHeightInPixels(Context context) {
        return (int) (height * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
