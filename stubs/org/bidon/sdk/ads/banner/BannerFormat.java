// Stand-in for the Bidon mediation SDK (not served here): banner formats.
package org.bidon.sdk.ads.banner;

public enum BannerFormat {
    Banner,
    LeaderBoard,
    MRec,
    Adaptive
}
