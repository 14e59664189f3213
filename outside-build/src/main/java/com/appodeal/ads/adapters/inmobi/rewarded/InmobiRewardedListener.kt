/*
 * Translates InMobi interstitial events into UnifiedRewardedCallback calls, one callback method
 * per event. The InMobiInterstitial argument of each event is never read.
 */
package com.appodeal.ads.adapters.inmobi.rewarded

import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedRewardedCallback
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import impression.toImpressionLevelData

class InmobiRewardedListener(val callback: UnifiedRewardedCallback) :
    InterstitialAdEventListener() {

    override fun onAdLoadSucceeded(
        inMobiInterstitial: InMobiInterstitial,
        adMetaInfo: AdMetaInfo
    ) {
        // Revenue is reported before loaded, and both use the same impression data built from
        // InMobi's meta info.
        val impressionLevelData = adMetaInfo.toImpressionLevelData()
        callback.onAdRevenueReceived(impressionLevelData)
        callback.onAdLoaded(impressionLevelData)
    }

    override fun onAdLoadFailed(inMobiInterstitial: InMobiInterstitial, status: InMobiAdRequestStatus) {
        // Every failure status is logged with its message and code, then reported as NoFill
        // whatever the actual cause.
        callback.printError(status.message, status.statusCode)
        callback.onAdLoadFailed(LoadingError.NoFill)
    }

    override fun onAdDisplayed(inMobiInterstitial: InMobiInterstitial, adMetaInfo: AdMetaInfo) {
        callback.onAdShown()
    }

    override fun onAdDisplayFailed(inMobiInterstitial: InMobiInterstitial) {
        callback.onAdShowFailed()
    }

    override fun onAdClicked(inMobiInterstitial: InMobiInterstitial, params: Map<Any, Any>) {
        callback.onAdClicked()
    }

    override fun onAdDismissed(inMobiInterstitial: InMobiInterstitial) {
        callback.onAdClosed()
    }

    /**
     * A reward unlock is reported as onAdFinished, and the reward params map is not passed on.
     */
    override fun onRewardsUnlocked(inMobiInterstitial: InMobiInterstitial, params: Map<Any, Any>) {
        callback.onAdFinished()
    }
}
