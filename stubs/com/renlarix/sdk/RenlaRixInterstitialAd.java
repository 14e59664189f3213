// Stand-in for the RenlaRix ad SDK (not served here): d is an obfuscated callback static; the SDK is not rebuilt.
package com.renlarix.sdk;

public class RenlaRixInterstitialAd {
    public static void d(RenlaRixInterstitialAd ad) {
    }
}
