package com.renlarix.sdk;

public final class i_2 implements Runnable {

    public final int c;

    public final RenlaRixOmniAd d;

    public i_2(RenlaRixOmniAd renlaRixOmniAd, int type) {
        this.c = type;
        this.d = renlaRixOmniAd;
    }

    @Override
    public final void run() {
        int type = this.c;
        RenlaRixOmniAd renlaRixOmniAd = this.d;
        // Only 0 selects RenlaRixOmniAd.a. Every other type value runs RenlaRixOmniAd.c on the
        // same ad.
        switch (type) {
            case 0:
                RenlaRixOmniAd.a(renlaRixOmniAd);
                break;
            default:
                RenlaRixOmniAd.c(renlaRixOmniAd);
                break;
        }
    }
}
