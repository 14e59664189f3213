/*
 * Builds a retry callback that disables the failed banner network, then moves on to the next
 * network.
 */
package com.sylerel.medical.app.ads

import com.sylerel.medical.app.ads.models.AdsNetworkBanner

fun bannerRetry(
    disableAdsNetwork: (AdsNetworkBanner) -> Unit,
    adsNetworkBanner: AdsNetworkBanner,
    nextAdsNetwork: () -> Unit
): () -> Unit = {
    disableAdsNetwork(adsNetworkBanner)
    nextAdsNetwork()
}
