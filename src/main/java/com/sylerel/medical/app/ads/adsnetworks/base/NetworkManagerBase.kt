/*
 * Declares the contract each ad network manager implements: init suspends on an Activity, and
 * setParams supplies an order number and a raw parameter string. The connect methods take
 * caller-owned maps of managers keyed by string. Banner, interstitial and rewarded helpers come
 * from factories that each take a disableAndNextAdsNetwork callback, through which a helper can
 * pass control on to another network. Activity lifecycle events are forwarded through onResume,
 * onPause and onDestroy.
 */
package com.sylerel.medical.app.ads.adsnetworks.base

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.sylerel.medical.app.ads.AdsConst

interface NetworkManagerBase {
    val orderNum: Int
    fun getNetwork(): AdsConst.NETWORKS
    suspend fun init(activity: Activity)
    fun setParams(orderNum: Int, params: String)

    fun connectParams(registeredParams: MutableMap<String, NetworkManagerBase>)
    fun connectBanners(registeredBanners: MutableMap<String, NetworkManagerBase>)

    //Interstitial
    fun connectInterstitial(registeredInterstitial: MutableMap<String, NetworkManagerBase>)
    fun createInterstitial(
        context: Context,
        adUnitId: String,
        disableAndNextAdsNetwork: () -> Unit,
    ): InterstitialAdsHelper

    /**
     * Unlike the interstitial and rewarded factories, this one suspends and may return null
     * instead of a helper.
     */
    suspend fun createBanner(
        activity: Activity,
        parentFrameAds: ViewGroup,
        unitId: String,
        disableAndNextAdsNetwork: () -> Unit
    ): AdsBannerBaseHelper?

    //Rewarded
    fun connectRewarded(registeredRewarded: MutableMap<String, NetworkManagerBase>)
    fun createRewarded(
        context: Context, adUnitId: String,
        disableAndNextAdsNetwork: () -> Unit
    ): RewardedAdsHelper

    fun setNonPersonalizedAdsStatus(context: Context, nonPersonalized: Boolean)

    fun getSponsoredTextVisible():Int
    //LifeCycle
    fun onResume(activity: Activity)
    fun onPause(activity: Activity)
    fun onDestroy(activity: Activity)
}
