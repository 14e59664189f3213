/*
 * Adapts an InMobi interstitial object to the rewarded ad contract. load builds and starts it on
 * the currently resumed activity and keeps it in interstitial, and show plays it only when InMobi
 * reports it ready. Load and show events reach the callback through InmobiRewardedListener, and
 * after onDestroy drops the reference, show reports a failure.
 */
package com.appodeal.ads.adapters.inmobi.rewarded

import android.app.Activity
import com.appodeal.ads.adapters.inmobi.InmobiNetwork
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedRewarded
import com.appodeal.ads.unified.UnifiedRewardedCallback
import com.appodeal.ads.unified.UnifiedRewardedParams
import com.inmobi.ads.InMobiInterstitial

class InmobiRewardedAd : UnifiedRewarded<InmobiNetwork.RequestParams>() {
    var interstitial: InMobiInterstitial? = null

    override fun load(
        contextProvider: ContextProvider,
        params: UnifiedRewardedParams,
        networkParams: InmobiNetwork.RequestParams,
        callback: UnifiedRewardedCallback
    ) {
        // Without a resumed activity nothing is created, and the load fails at once with an
        // internal error.
        contextProvider.resumedActivity?.let { activity ->
            val loader = InMobiInterstitial(
                activity,
                networkParams.placementId,
                InmobiRewardedListener(callback)
            )
            loader.setExtras(networkParams.extras)
            loader.load()
            // Stored after load() is called, so the reference exists before the listener reports
            // success.
            interstitial = loader
        } ?: run {
            callback.onAdLoadFailed(LoadingError.InternalError)
        }
    }

    override fun show(
        activity: Activity,
        callback: UnifiedRewardedCallback
    ) {
        interstitial?.let {
            if (it.isReady) {
                it.show()
            } else {
                callback.onAdShowFailed()
            }
        } ?: run {
            callback.onAdShowFailed()
        }
    }

    override fun onDestroy() {
        interstitial = null
    }
}
