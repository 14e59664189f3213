// Stand-in for an obfuscated Appodeal SDK internal (not served here): looks up the native ad bound to a view; none here.
package com.appodeal.ads;

import com.appodeal.ads.nativead.NativeAdView;

public class m6_2 {
    public static Object a(NativeAdView view) {
        return null;
    }
}
