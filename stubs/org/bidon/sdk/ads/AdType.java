// Stand-in for the Bidon mediation SDK (not served here): ad types.
package org.bidon.sdk.ads;

public enum AdType {
    Banner,
    Interstitial,
    Rewarded
}
