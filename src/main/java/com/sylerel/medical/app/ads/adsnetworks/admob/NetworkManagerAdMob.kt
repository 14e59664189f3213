/*
 * Registers AdMob as a network behind NetworkManagerBase and builds its banner, interstitial and
 * rewarded helpers. The connect methods put this manager into the caller's maps. Interstitial,
 * rewarded and banner use the simple class names of their helpers as keys, and params uses a fixed
 * key, so a lookup by any of those keys returns this manager. init suspends until the Mobile Ads
 * SDK reports that it has finished starting. The lifecycle hooks and the non-personalized setter
 * do nothing here, and the interstitial helper reads the non-personalized mode for each request.
 */
package com.sylerel.medical.app.ads.adsnetworks.admob

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.google.android.gms.ads.MobileAds
import com.sylerel.medical.app.ads.AdsConst
import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import com.sylerel.medical.app.ads.adsnetworks.base.InterstitialAdsHelper
import com.sylerel.medical.app.ads.adsnetworks.base.NetworkManagerBase
import com.sylerel.medical.app.ads.adsnetworks.base.RewardedAdsHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class NetworkManagerAdMob : NetworkManagerBase {
    override fun setNonPersonalizedAdsStatus(context: Context, nonPersonalized: Boolean) { }


    /**
     * Keeps Int.MAX_VALUE until setParams runs. setParams stores only the order number and ignores
     * params.
     */
    override var orderNum: Int = Int.MAX_VALUE
        private set
    override fun getNetwork(): AdsConst.NETWORKS = AdsConst.NETWORKS.ADMOB
    override fun setParams(orderNum: Int, params: String) { this.orderNum = orderNum }

    override fun connectParams(registeredParams: MutableMap<String, NetworkManagerBase>) {
        // This key is a fixed string, not a helper class name like the other maps use.
        registeredParams["AdsHelperAdMob"] = this
    }
    override fun connectInterstitial(registeredInterstitial: MutableMap<String, NetworkManagerBase>) {
        registeredInterstitial[InterstitialAdsHelperAdMob::class.java.simpleName] = this
    }
    override fun connectRewarded(registeredRewarded: MutableMap<String, NetworkManagerBase>) {
        registeredRewarded[RewardedAdsHelperAdMob::class.java.simpleName] = this
    }
    override fun connectBanners(registeredBanners: MutableMap<String, NetworkManagerBase>) {
        registeredBanners[AdsBannerAdMobHelper::class.java.simpleName] = this
    }


    /**
     * INVISIBLE hides the sponsored label but keeps its space in the layout, unlike GONE.
     */
    override fun getSponsoredTextVisible(): Int { return View.INVISIBLE }


    override fun onPause(activity: Activity) { }
    override fun onResume(activity: Activity) { }
    override fun onDestroy(activity: Activity) { }


    override suspend fun init(activity: Activity) {
        withContext(Dispatchers.IO) {

            // suspendCoroutine turns the initialize callback into a suspend call that resumes
            // once. If the listener is never invoked, init never returns.
            suspendCoroutine<Unit> { continuation ->
                MobileAds.initialize(activity) { initializationStatus ->
                    try {
                        // The volume is set inside the try, so if it throws, init resumes with
                        // that exception.
                        MobileAds.setAppVolume(0.25f)

                        val statusMap = initializationStatus.getAdapterStatusMap()
                        for (adapterClass in statusMap.keys) {
                            val status = statusMap[adapterClass]
                            status!!.description
                            status.latency
                        }

                        continuation.resume(Unit)

                    } catch (e: Throwable) {
                        continuation.resumeWithException(e)
                    }
                }
            }
        }
    }

    override suspend fun createBanner(activity: Activity, parentFrameAds: ViewGroup, unitId: String, disableAndNextAdsNetwork: () -> Unit): AdsBannerBaseHelper {
        // The banner helper is created on the Main dispatcher because it is given the activity and
        // parent ViewGroup.
        return withContext(Dispatchers.Main) { AdsBannerAdMobHelper(activity, parentFrameAds, unitId, disableAndNextAdsNetwork) }
    }
    /**
     * The returned helper starts loading as soon as it is built.
     */
    override fun createInterstitial(context: Context, adUnitId: String, disableAndNextAdsNetwork: () -> Unit): InterstitialAdsHelper {
        return InterstitialAdsHelperAdMob(context, adUnitId, disableAndNextAdsNetwork)
    }
    override fun createRewarded(context: Context, adUnitId: String, disableAndNextAdsNetwork: () -> Unit): RewardedAdsHelper {
        return RewardedAdsHelperAdMob(context, adUnitId, disableAndNextAdsNetwork)
    }
}
