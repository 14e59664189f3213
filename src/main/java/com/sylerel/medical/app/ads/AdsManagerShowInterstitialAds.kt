/*
 * Shows an interstitial through the given helper; only when show returns true does it reset the
 * stored fullscreen-ad counter and set the caller's shared needAfterShow flag to false.
 */
package com.sylerel.medical.app.ads

import android.app.Activity

import com.sylerel.medical.app.ads.adsnetworks.base.InterstitialAdsHelper
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper

import kotlin.jvm.internal.Ref

suspend fun AdsManager.showInterstitialAds(interstitialAds: InterstitialAdsHelper?, activity: Activity, afterFullscreenShow: () -> Unit, needAfterShow : Ref.BooleanRef) {
        val res = interstitialAds!!.show(activity, afterFullscreenShow)
        if (res) {
            PreferencesHelper.resetCountFullscreenAds()
            needAfterShow.element = false
        }
}
