/*
 * Runnable that applies a stored Position to a stored RenlaRixOmniAd through one of two static
 * methods picked by the type code.
 */
package com.renlarix.sdk;

public final class j_2 implements Runnable {

    public final int c;

    public final RenlaRixOmniAd d;

    public final RenlaRixOmniAd.Position e;

    public j_2(RenlaRixOmniAd renlaRixOmniAd, RenlaRixOmniAd.Position position, int type) {
        this.c = type;
        this.d = renlaRixOmniAd;
        this.e = position;
    }

    @Override
    public final void run() {
        int type = this.c;
        RenlaRixOmniAd.Position position = this.e;
        RenlaRixOmniAd renlaRixOmniAd = this.d;
        // Only 0 selects i; every other value, negative ones included, runs h with the same ad and
        // position.
        switch (type) {
            case 0:
                RenlaRixOmniAd.i(renlaRixOmniAd, position);
                break;
            default:
                RenlaRixOmniAd.h(renlaRixOmniAd, position);
                break;
        }
    }
}
