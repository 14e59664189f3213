// Stand-in for the Google Mobile Ads SDK's AdMob adapter (not served here): only its class is
// used, as the key of the network extras (npa) in an AdRequest.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
