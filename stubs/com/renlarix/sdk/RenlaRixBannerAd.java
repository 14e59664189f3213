// Stand-in for the RenlaRix ad SDK (not served here): b and c are obfuscated callback statics; the SDK is not rebuilt.
package com.renlarix.sdk;

public class RenlaRixBannerAd {
    public static void b(RenlaRixBannerAd ad) {
    }

    public static void c(RenlaRixBannerAd ad) {
    }
}
