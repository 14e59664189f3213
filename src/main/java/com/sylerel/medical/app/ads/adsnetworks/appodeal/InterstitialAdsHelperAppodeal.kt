package com.sylerel.medical.app.ads.adsnetworks.appodeal

import android.app.Activity
import androidx.annotation.Keep
import com.appodeal.ads.Appodeal
import com.appodeal.ads.InterstitialCallbacks
import com.sylerel.medical.app.ads.AdsConst
import com.sylerel.medical.app.ads.adsnetworks.base.InterstitialAdsHelper
import com.sylerel.medical.app.utils.analytics.TrackerUtils

/**
 * Shows an Appodeal interstitial only when one is already loaded. A load failure falls through to
 * nextAdsNetwork.
 */
@Keep
class InterstitialAdsHelperAppodeal(
    private val placementName : String,
    private val nextAdsNetwork : () -> Unit
) : InterstitialAdsHelper {

    companion object {
        private const val TAG = "InterstitialAdsHelperAppodeal"
    }

    init {
        // Registered at once, so a load that fails before any show still hands the slot on; show
        // replaces these with its own.
        Appodeal.setInterstitialCallbacks(object : InterstitialCallbacks {
            override fun onInterstitialFailedToLoad() = loadFailed()

            override fun onInterstitialLoaded(isPrecache: Boolean) {}
            override fun onInterstitialShown() {}
            override fun onInterstitialShowFailed() {}
            override fun onInterstitialClicked() {}
            override fun onInterstitialClosed() {}
            override fun onInterstitialExpired() {}
        })
    }

    /** A failed load is tracked and hands the slot to the next network. */
    private fun loadFailed() {
        TrackerUtils.ad_failed_to_load(
            AdsConst.NETWORKS.APPODEAL,
            AdsConst.AD_FORMAT.INTERSTITIAL,
            "no fil"
        )
        nextAdsNetwork.invoke()
    }

    override fun isReady(): Boolean = Appodeal.isLoaded(Appodeal.INTERSTITIAL)

    override fun show(activity: Activity, afterFullscreenShow: () -> Unit): Boolean {
        return if (isReady()) {

            // The full set of callbacks is registered here, just before a show; until then only
            // the load failure set at construction is handled.
            Appodeal.setInterstitialCallbacks(object : InterstitialCallbacks {
                override fun onInterstitialClicked() {
                    TrackerUtils.ad_click_custom(
                        AdsConst.NETWORKS.APPODEAL,
                        AdsConst.AD_FORMAT.INTERSTITIAL
                    )
                }

                // afterFullscreenShow runs on close, and also when showing fails.
                override fun onInterstitialClosed() {
                    afterFullscreenShow.invoke()
                }

                override fun onInterstitialExpired() {
                }

                override fun onInterstitialFailedToLoad() = loadFailed()

                override fun onInterstitialLoaded(isPrecache: Boolean) {
                }

                override fun onInterstitialShowFailed() {
                    TrackerUtils.ad_show_failed(
                        AdsConst.NETWORKS.APPODEAL,
                        AdsConst.AD_FORMAT.INTERSTITIAL,
                        "unknown"
                    )
                    afterFullscreenShow.invoke()
                }

                override fun onInterstitialShown() {
                }
            })

            Appodeal.show(activity, Appodeal.INTERSTITIAL, placementName)
        } else {
            // Nothing loaded: returns false without registering callbacks.
            false
        }

    }

}
