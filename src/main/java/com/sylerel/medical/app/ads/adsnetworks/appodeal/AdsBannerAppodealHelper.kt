/*
 * Places an Appodeal banner in a host frame and reports its clicks, load failures and show
 * failures to analytics. Construction gets the banner view, works out a pixel height from an
 * adaptive anchored size for the screen width, registers the static banner callbacks and queues
 * adding the view to the frame. A failed load or an expired banner calls nextAdsNetwork so the
 * caller can switch networks. resume gets the view again, registers the callbacks again and calls
 * show.
 */
package com.sylerel.medical.app.ads.adsnetworks.appodeal

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import com.appodeal.ads.Appodeal
import com.appodeal.ads.BannerCallbacks
import com.appodeal.ads.BannerView
import com.google.android.gms.ads.AdSize
import com.sylerel.medical.app.ads.AdsConst
import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.sdk.SdkUtils.viewLifecycleScope

@Keep
class AdsBannerAppodealHelper(
    activity: Activity,
    val parentFrameAds: ViewGroup,
    private val placementName: String,
    val nextAdsNetwork : () -> Unit
) : AdsBannerBaseHelper {

    /**
     * A var because resume swaps in the view Appodeal returns for the resumed activity.
     */
    private var adView: BannerView
    /**
     * Fixed at construction and used as the frame's minimum height, so the slot keeps its space
     * before the banner has loaded.
     */
    private val smartHeight : Int

    init {
        adView = Appodeal.getBannerView(activity)

        // Assigned before createBanner, whose launched block reads it.
        smartHeight = getAdSize(activity).getHeightInPixels(activity)

        createBanner()
    }

    private fun createBanner() {
        Appodeal.setBannerCallbacks(object: BannerCallbacks{
            override fun onBannerClicked() {
                TrackerUtils.ad_click_custom(
                    AdsConst.NETWORKS.APPODEAL,
                    AdsConst.AD_FORMAT.BANNER
                )
            }

            override fun onBannerExpired() {
                nextAdsNetwork.invoke()
            }

            override fun onBannerFailedToLoad() {
                TrackerUtils.ad_failed_to_load(
                    AdsConst.NETWORKS.APPODEAL,
                    AdsConst.AD_FORMAT.BANNER,
                    "no fill"
                )
                nextAdsNetwork.invoke()
            }

            override fun onBannerLoaded(height: Int, isPrecache: Boolean) {
            }

            override fun onBannerShowFailed() {
                TrackerUtils.ad_show_failed(
                    AdsConst.NETWORKS.APPODEAL,
                    AdsConst.AD_FORMAT.BANNER,
                    "unknown"
                )
            }

            override fun onBannerShown() {
            }
        })

        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The attach waits until the frame's lifecycle is resumed and runs on the main thread,
        // without a further dispatch if already there.
        parentFrameAds.viewLifecycleScope.launchWhenResumed {
            withContext(Dispatchers.Main.immediate) {
                parentFrameAds.minimumHeight = smartHeight
                // A view can have only one parent, and Android throws on addView for a view that
                // is still attached, so it is detached first.
                if (adView.parent != null) {
                    (adView.parent as ViewGroup).removeView(adView)
                }
                parentFrameAds.addView(adView, params)
            }
        }
    }

    private fun getAdSize(activity: Activity): AdSize {
        // Determine the screen width (less decorations) to use for the ad width.
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        val adWidthPixels = outMetrics.widthPixels.toFloat()

        // Pixels are turned into dp, which the adaptive size expects; for example 1080 px at
        // density 2.75 gives 392.7, truncated to 392.
        val adWidth = (adWidthPixels / density).toInt()

        // Get the adaptive ad size for the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    }

    override fun destroy(activity: Activity) {
    }

    override fun pause(activity: Activity) {
        // The static callbacks would keep this screen reachable; resume registers them again. Not
        // at destroy: the screen below has resumed and registered its own by then.
        Appodeal.setBannerCallbacks(null)
    }

    override fun removeFromParent(parentFrameAds: ViewGroup) {
        // Only the view is detached; the registered callbacks stay in place.
        parentFrameAds.removeView(adView)
    }

    override fun resume(activity: Activity) {
        adView = Appodeal.getBannerView(activity)
        createBanner()
        // The keywords argument is passed empty; show never reads it.
        show(activity, "")
    }

    override fun show(activity : Activity, listKeywords: String) {
        val show = !PreferencesHelper.isAdsDisabled(activity)
        // The frame is looked up in the activity, not taken from parentFrameAds; if it is missing,
        // nothing is shown or hidden.
        val adFrame = activity.findViewById<ViewGroup>(R.id.adFrame)

        if (adFrame != null && show) {
            adFrame.visibility = View.VISIBLE

            // 64: Appodeal banner view ad type
            Appodeal.show(activity, 64, placementName)
        } else if (adFrame != null) {
            // Ads are disabled, so the frame is collapsed instead of showing a banner.
            adFrame.visibility = View.GONE
        }
    }

    override fun start(activity: Activity) {
    }

    override fun stop(activity: Activity) {
    }

    companion object {
        private const val TAG = "AdsBannerAppodealHelper"
    }
}
