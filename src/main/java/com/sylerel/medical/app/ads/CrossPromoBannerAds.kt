/*
 * Renders a cross-promotion banner for a Link inside an ad container and wires its clicks. The
 * layout is inflated, colored from the cross-promo settings and filled with the link's HTML
 * definition. It then replaces whatever the container held. Clicking the container tracks the
 * click, marks the link, posts an AdsShowRequest and opens the link URL. The close icon leads to
 * the premium purchase screen instead. The show is tracked only after the view is attached.
 */
package com.sylerel.medical.app.ads

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.Link
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity
import com.sylerel.medical.app.utils.analytics.TrackerUtils

import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R

import app.ui.dpToPxDensity

import app.ads.AppEventBus
import app.ads.AdsShowRequest

import io.sentry.hints.j_2

import app.util2.LinkUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun onCrossPromoCloseClicked(
    activity1: Activity,
    it: View
) {

    TrackerUtils.crosspromo_icon_close_ads_premium_bay()

    PremiumBayActivity.startPremiumBayActivity(R.string.BuyEventStartFromAds, activity1)
}

suspend fun showCrossPromoBannerAdsInternal(
    activity: Activity,
    adsContainer: ViewGroup,
    link: Link
) {

    // Inflated with attachToRoot false so it can be added below with explicit 60dp-high layout
    // params.
    val adslayoutAll =
        LayoutInflater.from(activity).inflate(R.layout.banner_crosspromo_ads, adsContainer, false)

    val app = MyApplication.appContext

    adslayoutAll.setBackgroundColor(j_2.h().getAppComponent().crossPromoSettings.backgroundColor)

    val crossPromoTextView: TextView = adslayoutAll.findViewById(R.id.text_crosspromo)

    crossPromoTextView.text = Html.fromHtml(link.definition)
    crossPromoTextView.setTextColor(j_2.h().getAppComponent().crossPromoSettings.textColor)

    val closeIcon = adslayoutAll.findViewById<ImageView>(R.id.icon_close_ads)

    // Closing does not remove the banner; it tracks the close and opens the premium screen.
    closeIcon.setOnClickListener { onCrossPromoCloseClicked(activity, it) }

    val layoutParams =
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60.dpToPxDensity())

    // Tracks the click, marks the link and opens its URL
    fun onCrossPromoClick() {
        TrackerUtils.crosspromo_click(link.id)

        LinkUtils.markClicked(activity, link)


        AppEventBus.getInstance().post(
            AdsShowRequest()
        )

        ContextCompat.startActivity(
            activity, Intent(
                Intent.ACTION_VIEW,
                Uri.parse(link.url)
            ), Bundle()
        )
    }

    // The listener sits on the container, not the inflated view, so each call replaces the
    // previous one.
    adsContainer.setOnClickListener {
        onCrossPromoClick()
    }
    // Clearing first keeps a single banner in the container when this runs again.
    adsContainer.removeAllViews()
    adsContainer.addView(adslayoutAll, layoutParams)

    // Tracking runs on the Default dispatcher, and the caller resumes only after it finishes.
    withContext(Dispatchers.Default) {
        TrackerUtils.crosspromo_show(link.id)
    }
}
