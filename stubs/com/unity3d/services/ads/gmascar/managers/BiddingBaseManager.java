// Stand-in for the Unity Ads SDK (not served here): a, b, c are obfuscated callback statics; the SDK is not rebuilt.
package com.unity3d.services.ads.gmascar.managers;

import com.unity3d.services.ads.gmascar.models.BiddingSignals;

public class BiddingBaseManager {
    public static void a(BiddingBaseManager manager) {
    }

    public static void b(BiddingBaseManager manager, String error) {
    }

    public static void c(BiddingBaseManager manager, BiddingSignals signals) {
    }
}
