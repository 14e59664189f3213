// Stand-in for the Google Mobile Ads SDK (not served here): no network, no real ads.
// No mediation adapter serves the stand-in's ads, so there is no loaded adapter info.
package com.google.android.gms.ads;

public class ResponseInfo {
    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return null;
    }
}
