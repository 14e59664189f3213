// Stand-in for the Appodeal SDK (not served here): no network, no real ads.
package com.appodeal.ads.regulator;

public enum GDPRUserConsent {
    Personalized,
    NonPersonalized
}
