// Stand-in for an obfuscated class of the Bidon AdMob adapter (not served here): the auction-parameter reader for an ad type; it reads nothing here.
package org.bidon.admob.impl;

import kotlin.jvm.functions.Function1;
import org.bidon.sdk.ads.AdType;

public class k_2 implements Function1<Object, Object> {
    public final AdType adType;
    public final boolean flag;

    public k_2(AdType adType, boolean flag) {
        this.adType = adType;
        this.flag = flag;
    }

    @Override
    public Object invoke(Object scope) {
        return null;
    }
}
