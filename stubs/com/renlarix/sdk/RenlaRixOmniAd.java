// Stand-in for the RenlaRix ad SDK (not served here): g is the SDK's obfuscated state-change static; the SDK's own work is not rebuilt.
package com.renlarix.sdk;

public class RenlaRixOmniAd {
    public enum AdState {
        IDLE,
        LOADING,
        LOADED,
        SHOWING,
        DESTROYED
    }

    public static void g(RenlaRixOmniAd ad, AdState state) {
    }
}
