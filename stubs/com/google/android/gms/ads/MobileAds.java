// Stand-in for the Google Mobile Ads SDK (not served here): no network, no real ads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // No adapters to start: the status map is empty and completion is reported at once.
        listener.onInitializationComplete(new InitializationStatus());
    }

    /**
     * Does nothing here; the SDK applies this volume to the sound of its ads.
     */
    public static void setAppVolume(float volume) {
    }
}
