/*
 * Wraps a single AdMob AdView, sized as an anchored adaptive banner for the screen width. show
 * loads an ad with comma-split keywords unless ads are disabled. The listener then attaches the
 * view to the parent frame on the main thread once loaded, tracks the failure code and calls the
 * cross-promo callback on failure, and tracks clicks and impressions. Paid events are turned into
 * revenue and tracked. resume, pause and destroy forward to the AdView, while start and stop do
 * nothing.
 */
package com.sylerel.medical.app.ads.adsnetworks.admob

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.sylerel.medical.app.ads.AdsConst
import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R

import common.ErrorReporter

class AdsBannerAdMobHelper(
    activity: Activity,
    parentFrameAds: ViewGroup,
    unitId: String,
    createEventShowCrossPromo: () -> Unit
) : AdsBannerBaseHelper {

    /**
     * This one AdView is reused across every show call, and removeFromParent, the lifecycle
     * methods and handlePaidEvent all act on it.
     */
    private val adView: AdView = AdView(activity)

    init {
        // The size is computed once, at construction. Later layout heights reuse it, so a rotation
        // after construction keeps the original size.
        val adsSize: AdSize = getAdSize(activity)
        adView.adSize = adsSize
        adView.adUnitId = unitId
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // The banner fills the parent's width, and its height is the adaptive size
                // converted to pixels.
                val lp: ViewGroup.LayoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, adsSize.getHeightInPixels(
                        activity
                    )
                )
                // Attach the banner on the main thread
                Handler(Looper.getMainLooper()).post(
                    Runnable {
                        addAdViewToParent(
                            parentFrameAds,
                            adsSize,
                            activity,
                            this@AdsBannerAdMobHelper,
                            lp
                        )
                    }
                )
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                TrackerUtils.ad_failed_to_load(
                    AdsConst.NETWORKS.ADMOB, AdsConst.AD_FORMAT.BANNER,
                    loadAdError.code.toString()
                )
                // Every load failure falls back to the cross-promo callback, after the error code
                // has been tracked.
                createEventShowCrossPromo()
            }

            override fun onAdClicked() {
                TrackerUtils.ad_click_custom(
                    AdsConst.NETWORKS.ADMOB,
                    AdsConst.AD_FORMAT.BANNER
                )
            }

            override fun onAdImpression() {
                TrackerUtils.ad_impression_custom(
                    AdsConst.NETWORKS.ADMOB,
                    AdsConst.AD_FORMAT.BANNER
                )
            }
        }
    }

    private fun getAdSize(activity: Activity): AdSize {
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density: Float = outMetrics.density
        val adWidthPixels: Float = outMetrics.widthPixels.toFloat()
        // Converts the pixel width to dp, as the adaptive size expects: 1080 px at density 2.75
        // gives 392.7, which toInt truncates to 392.
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    }

    override fun show(activity: Activity, listKeywords: String) {
        // With ads disabled, the frame is hidden and no request is made. If R.id.adFrame is not
        // found, nothing happens, even when ads are enabled.
        val needShow = !PreferencesHelper.isAdsDisabled(activity)
        activity.findViewById<ViewGroup>(R.id.adFrame)?.let {
            it.visibility = if (needShow) View.VISIBLE else View.GONE
            if (needShow) {
                val builder = AdRequest.Builder()
                // Pieces are not trimmed: "a, b" gives the keywords "a" and " b", and an empty
                // string gives one empty keyword.
                val keywords = listKeywords.split(",")
                for (keyword in keywords)
                    builder.addKeyword(keyword)
                val adRequest = builder.build()
                adView.loadAd(adRequest)
                // The paid listener is set again on each show call, after loadAd.
                adView.setOnPaidEventListener { adValue -> handlePaidEvent(this, adValue) }
            }
        }
    }

    override fun removeFromParent(parentFrameAds: ViewGroup)
    {
        // This only detaches the view from that parent; the AdView stays usable until destroy.
        parentFrameAds.removeView(adView)
    }

    /**
     * Start needs no AdView call; the ad is paused and resumed in pause and resume.
     */
    override fun start(activity: Activity) {
    }

    override fun resume(activity: Activity) {
        adView.resume()
    }

    override fun pause(activity: Activity) {
        adView.pause()
    }

    override fun stop(activity: Activity) {
    }

    override fun destroy(activity: Activity) {
        adView.destroy()
    }

    companion object {
        private const val TAG = "AdsBannerAdMobHelper"

        private fun addAdViewToParent(
            parentFrameAds: ViewGroup,
            adsSize: AdSize,
            activity: Activity,
            adsBannerAdMobHelper: AdsBannerAdMobHelper,
            lp: ViewGroup.LayoutParams
        ) {
            // Sets the frame's minimum height to the banner's height in pixels.
            parentFrameAds.minimumHeight = adsSize.getHeightInPixels(activity)
            // Android's addView throws if the child already has a parent, so the view is detached
            // first, as when a later load triggers onAdLoaded again.
            if (adsBannerAdMobHelper.adView.parent != null)
                (adsBannerAdMobHelper.adView.parent as ViewGroup).removeView(adsBannerAdMobHelper.adView)
            parentFrameAds.addView(adsBannerAdMobHelper.adView, lp)
        }

        private fun handlePaidEvent(adsBannerAdMobHelper: AdsBannerAdMobHelper, adValue: AdValue) {
            try {
                // valueMicros is in millionths of the currency unit: 1,250,000 gives 1.25.
                val revenue: Double = adValue.valueMicros / 1e6
                val currencyCode = adValue.currencyCode
                val adUnitId = adsBannerAdMobHelper.adView.adUnitId
                // Revenue is tracked only when the loaded adapter's response info exists;
                // otherwise the event is dropped.
                adsBannerAdMobHelper.adView.responseInfo?.loadedAdapterResponseInfo?.let {
                    val adSourceName = it.adSourceName
                    TrackerUtils.ad_impression_custom_revenue(
                        AdsConst.NETWORKS.ADMOB,
                        adSourceName, adUnitId,
                        AdsConst.AD_FORMAT.BANNER, revenue, currencyCode
                    )
                }
            } catch (e: Throwable) {
                // Any exception during tracking is reported here instead of escaping into the SDK
                // callback.
                ErrorReporter.report(e)
            }
        }
    }
}
