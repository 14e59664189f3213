/*
 * Function0 that calls a static method of one of the four ad classes with a stored target and
 * string, and returns that method's result.
 */
package com.renlarix.sdk;

import kotlin.jvm.functions.Function0;

public final class h_2 implements Function0 {

    public final int c;

    public final Object e;

    public final String d;

    public h_2(int type, Object target, String argument) {
        this.c = type;
        this.e = target;
        this.d = argument;
    }

    @Override
    public final Object invoke() {
        int type = this.c;
        String argument = this.d;
        Object target = this.e;
        // Types 0 to 2 pick banner, interstitial and omni; every other value casts the target to
        // RenlaRixRewardedAd.
        switch (type) {
            case 0:
                return RenlaRixBannerAd.f((RenlaRixBannerAd) target, argument);
            case 1:
                return RenlaRixInterstitialAd.e((RenlaRixInterstitialAd) target, argument);
            case 2:
                return RenlaRixOmniAd.f((RenlaRixOmniAd) target, argument);
            default:
                return RenlaRixRewardedAd.g((RenlaRixRewardedAd) target, argument);
        }
    }
}
