/*
 * AdErrorCallback that forwards each error and its config to a static handler of one of the four
 * ad classes, chosen by the stored type code.
 */
package com.renlarix.sdk;

import com.renlarix.sdk.config.ObservableConfig;
import com.renlarix.sdk.utils.AdErrorCallback;

public final class g_2 implements AdErrorCallback {

    public final int a;

    public final Object b;

    public g_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void onError(AdError adError, ObservableConfig observableConfig) {
        int type = this.a;
        Object target = this.b;
        // The target must be an instance of the class for its type, or the cast throws
        // ClassCastException; types 3 and up, and negatives, go to RenlaRixRewardedAd.
        switch (type) {
            case 0:
                RenlaRixBannerAd.e((RenlaRixBannerAd) target, adError, observableConfig);
                break;
            case 1:
                RenlaRixInterstitialAd.c((RenlaRixInterstitialAd) target, adError, observableConfig);
                break;
            case 2:
                RenlaRixOmniAd.d((RenlaRixOmniAd) target, adError, observableConfig);
                break;
            default:
                RenlaRixRewardedAd.b((RenlaRixRewardedAd) target, adError, observableConfig);
                break;
        }
    }
}
