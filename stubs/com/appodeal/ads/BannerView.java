// Stand-in for the Appodeal SDK (not served here): no network, no real ads.
// The view that holds the banner; the stand-in's stays empty.
package com.appodeal.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    public BannerView(Context context) {
        super(context);
    }
}
