// Stand-in for an obfuscated class of the Bidon AdMob adapter (not served here): banner ad parameters.
package org.bidon.admob;

import android.app.Activity;
import org.bidon.sdk.ads.banner.BannerFormat;

public class e_2 {
    private final Activity activity;
    private final BannerFormat bannerFormat;
    private final float containerWidth;

    public e_2(Activity activity, BannerFormat bannerFormat, float containerWidth) {
        this.activity = activity;
        this.bannerFormat = bannerFormat;
        this.containerWidth = containerWidth;
    }

    public Activity getActivity() {
        return activity;
    }

    public BannerFormat getBannerFormat() {
        return bannerFormat;
    }

    public float getContainerWidth() {
        return containerWidth;
    }
}
