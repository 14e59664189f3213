/*
 * Contract of one rewarded-ad network. The callbacks travel with each show call, so every showing
 * can route its reward and its close differently.
 */
package com.sylerel.medical.app.ads.adsnetworks.base

import android.app.Activity

/**
 * show returns true when the ad was shown; onRewarded gets the reward and onAdDismissed runs when
 * the ad is closed after a reward.
 */
interface RewardedAdsHelper {
    fun show(
        activityContext: Activity,
        onRewarded: (RewardItem) -> Unit,
        onAdDismissed: () -> Unit
    ): Boolean
}
