/*
 * Loads a VAST interstitial from the ad markup by building an IabAdLoader over the context, the
 * markup, the restricted data and a params factory, plus a LibraryLoader that holds this ad, the
 * interstitial params and the callback. The loader then runs on IabCoroutines.scope.
 */
package com.appodeal.ads.adapters.iab.vast.interstitial

import android.content.Context
import com.appodeal.ads.adapters.iab.unified.IabAdLoader
import com.appodeal.ads.adapters.iab.unified.IabUnifiedParamsFactory
import com.appodeal.ads.adapters.iab.utils.IabCoroutines
import com.appodeal.ads.adapters.iab.vast.unified.VastAdParams
import com.appodeal.ads.adapters.iab.vast.unified.VastUnifiedAd
import com.appodeal.ads.unified.UnifiedInterstitialCallback
import com.appodeal.ads.unified.UnifiedInterstitialParams
import kotlinx.coroutines.launch
import app.libraries.LibraryLoader

class VastInterstitialAd : VastUnifiedAd<UnifiedInterstitialParams, UnifiedInterstitialCallback>() {

    override fun loadAd(
        context: Context,
        params: UnifiedInterstitialParams,
        vastAdParams: VastAdParams,
        callback: UnifiedInterstitialCallback,
        adm: String
    ) {
        val adLoader = IabAdLoader(
            context,
            adm,
            vastAdParams.restrictedData,
            IabUnifiedParamsFactory(vastAdParams, 1),
            LibraryLoader(
                this@VastInterstitialAd,
                params,
                callback,
                6
            )
        )

        // Launched rather than called, so loadAd returns before run finishes and anything run
        // reports comes after loadAd has returned.
        IabCoroutines.scope.launch { adLoader.run() }
    }
}
