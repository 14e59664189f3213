package com.renlarix.sdk;

public final class k_2 implements Runnable {

    public final int c;

    public final RenlaRixRewardedAd d;

    public k_2(RenlaRixRewardedAd renlaRixRewardedAd, int type) {
        this.c = type;
        this.d = renlaRixRewardedAd;
    }

    @Override
    public final void run() {
        int type = this.c;
        RenlaRixRewardedAd renlaRixRewardedAd = this.d;
        // Type 0 runs RenlaRixRewardedAd.c and any other value runs a, so an unknown code still
        // calls one of them.
        switch (type) {
            case 0:
                RenlaRixRewardedAd.c(renlaRixRewardedAd);
                break;
            default:
                RenlaRixRewardedAd.a(renlaRixRewardedAd);
                break;
        }
    }
}
