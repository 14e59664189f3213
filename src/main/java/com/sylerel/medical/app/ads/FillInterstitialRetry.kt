/*
 * Creates a retry callback for interstitials. The failed network is disabled before the manager
 * refills the interstitial networks, so the refill already sees that network as disabled.
 */
package com.sylerel.medical.app.ads

import android.content.Context

import com.sylerel.medical.app.ads.models.AdsNetworkInterstitial

fun fillInterstitialRetry(
    disableAdsNetwork: (AdsNetworkInterstitial) -> Unit,
    fullscreenHelper: AdsNetworkInterstitial,
    manager: AdsManager,
    context: Context
): () -> Unit = {
    disableAdsNetwork(fullscreenHelper)
    manager.fillInterstitialAdsNetworks(context)
}
