/*
 * Contract of one interstitial network; isReady lets a caller check a network before asking it to
 * show.
 */
package com.sylerel.medical.app.ads.adsnetworks.base

import android.app.Activity

/**
 * show returns true when the ad was shown; the helper then calls afterFullscreenShow itself once
 * the ad is closed.
 */
interface InterstitialAdsHelper {
    fun show(activity: Activity, afterFullscreenShow: () -> Unit): Boolean
    fun isReady(): Boolean
}
