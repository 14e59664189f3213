// Stand-in for the Appodeal SDK (not served here): the native-ad container view; no asset views are bound to it here.
package com.appodeal.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    /**
     * All getters here give null; the SDK gives the view set.
     */
    public View getTitleView() {
        return null;
    }

    public View getDescriptionView() {
        return null;
    }

    public View getCallToActionView() {
        return null;
    }

    public View getIconView() {
        return null;
    }

    public View getMediaView() {
        return null;
    }

    public View getAdAttributionView() {
        return null;
    }
}
