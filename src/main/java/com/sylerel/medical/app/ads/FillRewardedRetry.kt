/*
 * Rewarded counterpart of the interstitial retry. It disables the given rewarded network, then
 * calls fillRewardedAds on the manager with the context.
 */
package com.sylerel.medical.app.ads

import android.content.Context

import com.sylerel.medical.app.ads.models.AdsNetworksRewarded

fun fillRewardedRetry(
    disableAdsNetwork: (AdsNetworksRewarded) -> Unit,
    rewarded: AdsNetworksRewarded,
    manager: AdsManager,
    context: Context
): () -> Unit = {
    disableAdsNetwork(rewarded)
    manager.fillRewardedAds(context)
}
