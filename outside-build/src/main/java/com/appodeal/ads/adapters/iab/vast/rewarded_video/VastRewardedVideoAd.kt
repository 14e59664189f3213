/*
 * Loads a VAST rewarded video the same way the interstitial does: an IabAdLoader is built from the
 * context, markup, restricted data and a params factory, and wrapped around a LibraryLoader
 * holding this ad, the rewarded params and the callback. Only the base class and the last
 * LibraryLoader argument differ.
 */
package com.appodeal.ads.adapters.iab.vast.rewarded_video

import android.content.Context
import com.appodeal.ads.adapters.iab.unified.IabAdLoader
import com.appodeal.ads.adapters.iab.unified.IabUnifiedParamsFactory
import com.appodeal.ads.adapters.iab.utils.IabCoroutines
import com.appodeal.ads.adapters.iab.vast.unified.VastAdParams
import com.appodeal.ads.adapters.iab.vast.unified.VastRewardedAd
import com.appodeal.ads.unified.UnifiedRewardedCallback
import com.appodeal.ads.unified.UnifiedRewardedParams
import kotlinx.coroutines.launch
import app.libraries.LibraryLoader

class VastRewardedVideoAd : VastRewardedAd<UnifiedRewardedParams, UnifiedRewardedCallback>() {

    override fun loadAd(
        context: Context,
        params: UnifiedRewardedParams,
        vastAdParams: VastAdParams,
        callback: UnifiedRewardedCallback,
        adm: String
    ) {
        val adLoader = IabAdLoader(
            context,
            adm,
            vastAdParams.restrictedData,
            IabUnifiedParamsFactory(vastAdParams, 1),
            LibraryLoader(
                this@VastRewardedVideoAd,
                params,
                callback,
                7
            )
        )

        // loadAd does not wait for run; it returns as soon as the coroutine is launched.
        IabCoroutines.scope.launch { adLoader.run() }
    }
}
