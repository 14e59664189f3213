/*
 * Contract each banner network implements, so callers can drive every network alike.
 * removeFromParent takes the banner out of the given frame, and start through destroy match the
 * activity callbacks of the same names.
 */
package com.sylerel.medical.app.ads.adsnetworks.base

import android.app.Activity
import android.view.ViewGroup

/**
 * One banner of one network in an ad frame. show gets the comma-separated keywords; the rest
 * follow the host activity's lifecycle.
 */
interface AdsBannerBaseHelper {
    fun show(activity: Activity, listKeywords: String)
    fun removeFromParent(parentFrameAds: ViewGroup)
    fun start(activity: Activity)
    fun resume(activity: Activity)
    fun pause(activity: Activity)
    fun stop(activity: Activity)
    fun destroy(activity: Activity)
}
