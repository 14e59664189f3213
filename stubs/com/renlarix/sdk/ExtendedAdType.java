// Stand-in for the RenlaRix ad SDK (not served here): ad types.
package com.renlarix.sdk;

public enum ExtendedAdType {
    BANNER,
    INTERSTITIAL,
    REWARDED,
    OMNI
}
