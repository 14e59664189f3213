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


    override fun isReady(): Boolean = Appodeal.isLoaded(Appodeal.INTERSTITIAL)

    override fun show(activity: Activity, afterFullscreenShow: () -> Unit): Boolean {
        return if (isReady()) {

            // Callbacks are registered only here, just before a show, so load events before the
            // first ready show reach no callbacks from this class.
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

                override fun onInterstitialFailedToLoad() {
                    TrackerUtils.ad_failed_to_load(
                        AdsConst.NETWORKS.APPODEAL,
                        AdsConst.AD_FORMAT.INTERSTITIAL,
                        "no fil"
                    )
                    nextAdsNetwork.invoke()
                }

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
