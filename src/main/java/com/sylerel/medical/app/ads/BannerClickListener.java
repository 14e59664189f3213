/*
 * Routes a view click to one of two handlers chosen by the variant given at construction: 0 goes
 * to the premium banner body handler, and any other value goes to the cross-promo close handler.
 */
package com.sylerel.medical.app.ads;

import android.app.Activity;
import android.view.View;

public final class BannerClickListener implements View.OnClickListener {
    public final int variant;
    public final Activity activity;

    public BannerClickListener(Activity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (variant) {
            case 0:
                BayPremiumBannerBodyKt.onBannerClickBody(activity, view);
                break;
            default:
                CrossPromoBannerAdsKt.onCrossPromoCloseClicked(activity, view);
                break;
        }
    }
}
