/*
 * Builds the in-house banner that offers the premium purchase. It fills the ad container with a
 * single inflated row, and a tap anywhere on the container logs an analytics event and opens the
 * purchase screen.
 */
package com.sylerel.medical.app.ads

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import io.sentry.hints.j_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.dpToPxDensity

fun onBannerClickBody(activity: android.app.Activity, view: android.view.View) {
    TrackerUtils.crosspromo_banner_close_ads_premium_bay()
    PremiumBayActivity.startPremiumBayActivity(R.string.BuyEventStartFromAds, activity)
}

suspend fun showBayPremiumBannerBody(
    activity: Activity,
    adsContainer: ViewGroup
) {
    // The view is inflated without attaching it, so that it can be added below with explicit
    // 60dp-high, full-width layout params.
    val v = LayoutInflater.from(activity).inflate(R.layout.banner_ads, adsContainer, false)
    v.setBackgroundColor(j_2.h().getAppComponent().crossPromoSettings.backgroundColor)
    (v.findViewById<View>(R.id.text_disable_ads) as TextView).setTextColor(j_2.h().getAppComponent().crossPromoSettings.textColor)
    val params = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        60.dpToPxDensity()
    )
    // The listener goes on the container, not on the inflated row, so the whole slot is clickable,
    // including any area outside the row.
    adsContainer.setOnClickListener { onBannerClickBody(activity, it) }
    // Clearing first leaves exactly one banner in the slot, however many times this runs.
    adsContainer.removeAllViews()
    adsContainer.addView(v, params)
    // Only the tracking call moves off the caller's dispatcher.
    withContext(Dispatchers.Default) {
        TrackerUtils.crosspromo_show(0)
    }
}
