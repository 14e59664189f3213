/*
 * Loads one AdMob interstitial at a time, shows it, and loads a new one after each showing.
 * Creating the helper starts a load. The request carries keywords from a string resource and, in
 * non-personalized mode, an "npa" extra, and the load is posted to the main looper. The load
 * callback stores the ad in interstitialAds, and a non-null value there is what isReady reports; a
 * failed load clears the ad and hands off to the next network. show sets a full-screen callback
 * that clears the ad, runs the caller's action and requests a replacement, and it adds a
 * paid-event listener that reports revenue.
 */
package com.sylerel.medical.app.ads.adsnetworks.admob

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.sylerel.medical.app.ads.AdsConst
import com.sylerel.medical.app.ads.adsnetworks.base.InterstitialAdsHelper
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R

import app.util2.TaskExecutor

import common.ErrorReporter

class InterstitialAdsHelperAdMob(
    context: Context,
    private val adUnitId: String,
    private val nextAdsNetwork: () -> Unit,
) : InterstitialAdsHelper {
    /**
     * Holds the loaded ad, and null means nothing is ready. Only the load callback sets it, and it
     * is cleared on load failure, dismissal or failure to show.
     */
    private var interstitialAds: InterstitialAd? = null

    init {
        requestNewInterstitial(context)
    }

    private fun requestNewInterstitial(context: Context) {
        val adRequestBuilder = AdRequest.Builder()
            .also { adRequest ->
                @Suppress("LocalVariableName")
                val KEYWORDS: Array<String> = context.resources.getString(R.string.adsKeywords).split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                KEYWORDS.forEach { adRequest.addKeyword(it) }
            }

        // The "npa" = "1" extra goes to the AdMob adapter to ask for non-personalized ads.
        val adRequest = if (StaticData.isNonPersonalizedAds()) {
            Bundle()
                .also { extras -> extras.putString("npa", "1") }
                .let { extras -> adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build() }
        } else {
            adRequestBuilder.build()
        }

        // The ad is loaded on the main thread
        TaskExecutor.getInstance()
        // Posting queues the load, so even on the main thread the constructor returns before the
        // load starts.
        Handler(Looper.getMainLooper()).post {
            loadInterstitial(context, this, adRequest)
        }
    }

    /**
     * When no ad is loaded it returns false and never calls afterFullscreenShow, so the caller
     * must run that action itself.
     */
    override fun show(activity: Activity, afterFullscreenShow: () -> Unit): Boolean {
        if (!isReady()) { return false }

        // The callback is set before show() so that every event of this showing reaches it.
        interstitialAds!!.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdClicked() {
                TrackerUtils.ad_click_custom(
                    AdsConst.NETWORKS.ADMOB,
                    AdsConst.AD_FORMAT.INTERSTITIAL,
                )
            }

            // Clearing the ad first keeps isReady false until the new load succeeds. The activity
            // serves as the context for that reload.
            override fun onAdDismissedFullScreenContent() {
                interstitialAds = null
                afterFullscreenShow()
                requestNewInterstitial(activity)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                // Dropping the ad makes isReady() false. The pending action still runs, and a new
                // ad is requested.
                interstitialAds = null
                TrackerUtils.ad_show_failed(
                    AdsConst.NETWORKS.ADMOB,
                    AdsConst.AD_FORMAT.INTERSTITIAL,
                    adError.message,
                )
                afterFullscreenShow()
                requestNewInterstitial(activity)
            }

            override fun onAdImpression() {
                TrackerUtils.ad_impression_custom(
                    AdsConst.NETWORKS.ADMOB,
                    AdsConst.AD_FORMAT.INTERSTITIAL,
                )
            }

            override fun onAdShowedFullScreenContent() {
            }
        }

        val interstitialAd = interstitialAds!!
        interstitialAd.show(activity)
        // The listener uses the local reference because the field may already be null once the ad
        // is dismissed.
        interstitialAd.setOnPaidEventListener { adValue ->
            reportPaidEvent(interstitialAd, adValue)
        }

        return true
    }

    override fun isReady(): Boolean = interstitialAds != null

    companion object {
        private const val TAG = "InterstAdsHelperAdMob"

        /**
         * The callback writes to the given helper's field. onAdFailedToLoad calls nextAdsNetwork
         * on every failure, including reloads after a showing.
         */
        private fun loadInterstitial(context: Context, mob: InterstitialAdsHelperAdMob, adRequest: AdRequest) {
            InterstitialAd.load(context, mob.adUnitId, adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    mob.interstitialAds = null

                    TrackerUtils.ad_failed_to_load(
                        AdsConst.NETWORKS.ADMOB,
                        AdsConst.AD_FORMAT.INTERSTITIAL,
                        loadAdError.code.toString(),
                    )

                    mob.nextAdsNetwork()
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mob.interstitialAds = interstitialAd
                }
            })
        }

        private fun reportPaidEvent(interstitialAd: InterstitialAd, adValue: AdValue) {
            try {
                // Micros become currency units, so 2_500_000 gives 2.5.
                val value = adValue.valueMicros / 1_000_000.0
                val currencyCode = adValue.currencyCode
                val adUnitId = interstitialAd.adUnitId
                val loadedAdapterResponseInfo = interstitialAd.responseInfo.loadedAdapterResponseInfo
                // Nothing is reported when the response has no loaded adapter info.
                loadedAdapterResponseInfo?.let { netResPInfo ->
                    val adSourceName = netResPInfo.adSourceName

                    TrackerUtils.ad_impression_custom_revenue(
                        AdsConst.NETWORKS.ADMOB,
                        adSourceName,
                        adUnitId,
                        AdsConst.AD_FORMAT.INTERSTITIAL,
                        value,
                        currencyCode,
                    )
                }

            } catch (e: Throwable) { ErrorReporter.report(e) }
        }
    }
}
