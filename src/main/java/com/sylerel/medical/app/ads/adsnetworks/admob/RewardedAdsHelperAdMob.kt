/*
 * Loads and shows one AdMob rewarded ad at a time, reloading after each dismissal. Construction
 * starts the first load. reloadAds builds a request from keywords and the non-personalized
 * setting, then posts the load to the main thread. A loaded ad gets this instance's full-screen
 * callback and a paid-event listener that reports revenue. show() records the caller's dismiss
 * callback, and the reward listener sets is_rewarded so that callback runs only when a reward was
 * earned. A failure to load or show clears the ad and calls disableAndNextAdsNetwork instead of
 * retrying.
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
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.sylerel.medical.app.ads.AdsConst
import com.sylerel.medical.app.ads.adsnetworks.base.RewardedAdsHelper
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R

import app.util2.Logger2
import app.util2.TaskExecutor

import common.ErrorReporter

class RewardedAdsHelperAdMob(
    context: Context,
    private val m_unitId: String,
    private val disableAndNextAdsNetwork: () -> Unit,
) : RewardedAdsHelper {

    companion object {
        @Suppress("unused")
        private const val TAG = "RewardedAdsHelperAdMob"

        @JvmStatic
        private val defaultOnAdDismissed = { }

        @JvmStatic
        private fun loadAdWithRequest(
            context: Context,
            mob: RewardedAdsHelperAdMob,
            adRequest: AdRequest
        ) {
            RewardedAd.load(
                context,
                mob.m_unitId, adRequest,
                object : RewardedAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        loadAdError.message
                        Logger2.logLevel
                        TrackerUtils.ad_failed_to_load(
                            AdsConst.NETWORKS.ADMOB,
                            AdsConst.AD_FORMAT.REWARDED,
                            loadAdError.message
                        )
                        // A failed load leaves no ad, so show() returns false until another
                        // network or a later reload succeeds.
                        mob.m_rewardedAd = null

                        mob.disableAndNextAdsNetwork()
                    }

                    override fun onAdLoaded(rewardedAd: RewardedAd) {
                        mob.m_rewardedAd = rewardedAd
                        // The shared callback is attached here so that dismissal and show failures
                        // of this ad reach this helper's state.
                        mob.m_rewardedAd!!.fullScreenContentCallback =
                            mob.fullScreenContentCallback

                        Logger2.logLevel
                        val cb = OnPaidEventListener { adValue ->
                            reportPaidEvent(rewardedAd, adValue)
                        }
                        rewardedAd.setOnPaidEventListener(cb)
                    }
                })
            Logger2.logLevel
        }

        @JvmStatic
        private fun reportPaidEvent(
            rewardedAd: RewardedAd,
            adValue: AdValue
        ) {
            try {
                val valueMicros = adValue.valueMicros

                // Micros are millionths of the currency unit, so 1,250,000 micros becomes 1.25.
                val valueDollars: Double = valueMicros / 1_000_000.0
                val currencyCode = adValue.currencyCode
                val adUnitId = rewardedAd.adUnitId
                val adapter = rewardedAd.responseInfo.loadedAdapterResponseInfo
                val currency = currencyCode

                // Revenue is reported only when the response names the adapter that served the ad,
                // because its source name is sent as the network.
                if (adapter != null) {
                    val adNetwork: String = adapter.adSourceName
                    TrackerUtils.ad_impression_custom_revenue(
                        AdsConst.NETWORKS.ADMOB,
                        adNetwork,
                        adUnitId,
                        AdsConst.AD_FORMAT.REWARDED,
                        valueDollars,
                        currency
                    )
                }

            } catch (e: Throwable) {
                // Errors are reported rather than thrown, so a reporting failure cannot disturb
                // the ad callback.
                ErrorReporter.report(e)
            }
        }

        /**
         * Converts the library's reward into the app's RewardItem with the same amount and type,
         * then marks this showing as rewarded.
         */
        @JvmStatic
        fun dispatchRewardItem(
            onRewarded: (RewardItem: com.sylerel.medical.app.ads.adsnetworks.base.RewardItem) -> Unit,
            mob: RewardedAdsHelperAdMob,
            rewardItem: com.google.android.gms.ads.rewarded.RewardItem
        ) {
            onRewarded(
                com.sylerel.medical.app.ads.adsnetworks.base.RewardItem(
                    rewardItem.amount,
                    rewardItem.type
                )
            )
            // The dismiss handler checks this flag, so it must be set before dismissal.
            mob.is_rewarded = true
        }
    }

    /**
     * Holds the caller's dismiss callback for the current showing only and is reset to a no-op
     * afterwards.
     */
    private var onAdDismissed: () -> Unit = defaultOnAdDismissed

    private var is_rewarded: Boolean = false
    private var m_rewardedAd: RewardedAd? = null

    fun reloadAds(context: Context) {
        val adRequest = AdRequest.Builder()

        val adsKeywords = context.resources.getString(R.string.adsKeywords)
        val keywordsList = Regex(",").split(adsKeywords)

        // Trailing empty entries are dropped, so "a,b," adds two keywords. An empty entry between
        // commas, as in "a,,b", is still added.
        keywordsList.dropLastWhile { it.isEmpty() }.toTypedArray().forEach {
            adRequest.addKeyword(it)
        }


        val extras = Bundle()
        // The "npa" value "1" is passed in AdMob's extras bundle when non-personalized ads are
        // required.
        val build: AdRequest = if (StaticData.isNonPersonalizedAds()) {
            extras.putString("npa", "1")
            adRequest.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            adRequest.build()
        } else {
            adRequest.build()
        }

        TaskExecutor.getInstance()
        // Ads must be loaded on the main thread
        Handler(Looper.getMainLooper()).post { loadAdWithRequest(context, this, build) }
    }

    private val fullScreenContentCallback = object : FullScreenContentCallback() {
        // The caller's callback runs only if a reward was earned. It is then cleared, and the ad
        // is dropped and reloaded with the constructor's context.
        override fun onAdDismissedFullScreenContent() {
            Logger2.logLevel
            // Called when fullscreen content is dismissed.
            if (is_rewarded) {
                onAdDismissed()
            }
            onAdDismissed = defaultOnAdDismissed
            m_rewardedAd = null
            reloadAds(context)
        }

        // Unlike dismissal, a show failure does not reload. It clears the state and passes control
        // to the next network.
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            // Called when fullscreen content failed to show.
            adError.message
            Logger2.logLevel
            m_rewardedAd = null
            onAdDismissed = defaultOnAdDismissed

            TrackerUtils.ad_show_failed(
                AdsConst.NETWORKS.ADMOB,
                AdsConst.AD_FORMAT.REWARDED,
                adError.code.toString()
            )

            disableAndNextAdsNetwork()
        }

        override fun onAdShowedFullScreenContent() {
            Logger2.logLevel
            // Called when fullscreen content is shown.
        }
    }

    /**
     * Initializers run in declaration order, so the fields above are set before the first load is
     * requested.
     */
    init {
        reloadAds(context)
    }

    override fun show(
        activityContext: Activity,
        onRewarded: (RewardItem: com.sylerel.medical.app.ads.adsnetworks.base.RewardItem) -> Unit,
        onAdDismissed: () -> Unit
    ): Boolean {
        // The flag is cleared before each show so that a reward from an earlier showing cannot
        // trigger this showing's dismiss callback.
        is_rewarded = false
        // A local copy keeps the null check and the show call on the same ad even if the field
        // changes.
        @Suppress("LocalVariableName")
        val m_rewardedAd = m_rewardedAd
        return if (m_rewardedAd != null) {
            this.onAdDismissed = onAdDismissed
            m_rewardedAd.show(
                activityContext,
                OnUserEarnedRewardListener { rewardItem ->
                    dispatchRewardItem(onRewarded, this, rewardItem)
                }
            )
            true
        } else {
            false
        }
    }
}
