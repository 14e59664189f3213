/*
 * Ordinal-indexed lookup giving switch statements fixed case numbers: rewarded video 1,
 * interstitial 2, banner 3, native ad 4, and any other unit keeps the default 0. Each store sits
 * in its own try, so if a constant is missing from the loaded SDK, only that entry is skipped.
 */
package app.ads.mediation;

import com.ironsource.mediationsdk.IronSource;

/**
 * Maps each IronSource ad unit to the case index used when switching on it.
 */
public abstract class AdUnitSwitchMap {
    public static final int[] $SwitchMap$com$ironsource$mediationsdk$IronSource$AD_UNIT = new int[IronSource.AD_UNIT.values().length];

    static {
        // A NoSuchFieldError here leaves that slot at 0, so a switch on that unit falls to its
        // default branch.
        try {
            $SwitchMap$com$ironsource$mediationsdk$IronSource$AD_UNIT[IronSource.AD_UNIT.REWARDED_VIDEO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ironsource$mediationsdk$IronSource$AD_UNIT[IronSource.AD_UNIT.INTERSTITIAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ironsource$mediationsdk$IronSource$AD_UNIT[IronSource.AD_UNIT.BANNER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ironsource$mediationsdk$IronSource$AD_UNIT[IronSource.AD_UNIT.NATIVE_AD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
