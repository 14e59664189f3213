/*
 * Loads one native ad for an MREC slot through the Google Mobile Ads AdLoader and releases it on
 * teardown. load builds native options and a loader keyed by the network parameters. It attaches a
 * native-ad handler built from this instance, the context and the callback, plus an ad listener
 * built from the callback. onDestroy frees whatever nativeAd and nativeAdView hold.
 */
package com.appodeal.ads.adapters.admobnative.mrec

import com.applovin.exoplayer2.a.q_2
import com.appodeal.ads.adapters.admob.unified.UnifiedAdmobRequestParams
import com.appodeal.ads.adapters.admobnative.banner.a_2
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.unified.UnifiedMrec
import com.appodeal.ads.unified.UnifiedMrecCallback
import com.appodeal.ads.unified.UnifiedMrecParams
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

class AdmobNativeMrec : UnifiedMrec<UnifiedAdmobRequestParams>() {

    var nativeAdView: NativeAdView? = null
    var nativeAd: NativeAd? = null

    override fun load(
        contextProvider: ContextProvider,
        params: UnifiedMrecParams,
        networkParams: UnifiedAdmobRequestParams,
        callback: UnifiedMrecCallback
    ) {
        val context = contextProvider.applicationContext

        // Image assets come back as loaded images rather than URLs, and at most one image is
        // requested per ad.
        val nativeAdSettings = NativeAdOptions.Builder().apply {
            setReturnUrlsForImageAssets(false)
            setRequestMultipleImages(false)
        }.build()

        val nativeAdLoader = AdLoader.Builder(context, networkParams.key)
            .forNativeAd(q_2(this, 3, context, callback))
            .withAdListener(a_2(callback))
            .withNativeAdOptions(nativeAdSettings)
            .build()
        // The prepared request comes from networkParams; results arrive later through the handler
        // and listener attached above.
        nativeAdLoader.loadAd(networkParams.request)
    }

    override fun onDestroy() {
        // The ad is destroyed before its view, and nulling both fields makes a repeated onDestroy
        // do nothing.
        nativeAd?.destroy()
        nativeAd = null
        nativeAdView?.destroy()
        nativeAdView?.removeAllViews()
        nativeAdView = null
    }
}
