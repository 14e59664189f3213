/*
 * Decides what fills the banner slot and then draws attention to it. With ads disabled, the slot
 * is cleared and hidden. With the promo-links feature on, rendering is handed off entirely.
 * Otherwise a random low-priority link is shown. The premium banner takes the slot instead when no
 * link exists or when the shared show counter reaches the configured interval, and this resets the
 * counter. A randomly chosen animation is started on the main thread, and after the configured
 * timeout the caller's callback fires.
 */
package com.sylerel.medical.app.ads

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import animation.AnimationStarter
import app.util.AppHelpers
import com.sylerel.medical.app.data.models.Link
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import io.sentry.hints.j_2
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.util2.LinkUtils

suspend fun showCrossPromoBannerBody(
    activity: android.app.Activity,
    adsContainer: ViewGroup,
    createEventShowCrossPromo: () -> Unit
) {
    // Only this branch switches to Main for its view changes. The later branches set visibility
    // and fill the container on whatever dispatcher the caller is using.
    if (PreferencesHelper.isAdsDisabled(activity)) {
        withContext(Dispatchers.Main) { resetCrossPromoContainer(adsContainer) }
        return
    }
    // This branch returns early, so neither the animation nor the delayed callback below runs
    // here. The callee receives the callback instead.
    if (j_2.h().getAppComponent().featurePromoLinks) {
        adsContainer.visibility = View.VISIBLE
        AdsManager.showCrossPromoBannerAdsNew(activity, adsContainer, createEventShowCrossPromo)
        return
    }
    val link = LinkUtils.pickRandomLink(Link.PRIORITY.LOW, null)
    adsContainer.visibility = View.VISIBLE
    // Worked example: with an interval of 3 and a count starting at 0, the calls at counts 0, 1
    // and 2 show links, and the count reaches 3. The next call shows the premium banner and resets
    // the count to 0. A missing link also shows premium and resets the count.
    if (link == null || AdsManager.countCrossPromoShow >= j_2.h().getAppComponent().crossPromoSettings.crossPromoBannerInterval) {
        AdsManager.showBayPremiumBanner(activity, adsContainer)
        AdsManager.countCrossPromoShow = 0
    } else {
        AdsManager.showCrossPromoBannerAds(activity, adsContainer, link)
        AdsManager.countCrossPromoShow++
    }

    // Pick a random attention animation for the banner
    val render = AnimationStarter(activity)
    // nextInt(10) yields 0 to 9, so every value has its own branch and the else branch is never
    // reached. Cases 3 and 7 build the same squash-and-stretch animation.
    val animator = when (Random().nextInt(10)) {
        1 -> {
            val set = AnimatorSet()
            set.playTogether(
                ObjectAnimator.ofFloat(adsContainer, "translationY", 0f, 0f, -30f, 0f, -15f, 0f, 0f)
            )
            set
        }
        2 -> {
            val set = AnimatorSet()
            set.playTogether(
                ObjectAnimator.ofFloat(adsContainer, "scaleY", 1f, 1.1f, 1f),
                ObjectAnimator.ofFloat(adsContainer, "scaleX", 1f, 1.1f, 1f)
            )
            set
        }
        3 -> {
            val set = AnimatorSet()
            set.playTogether(
                ObjectAnimator.ofFloat(adsContainer, "scaleX", 1f, 1.25f, 0.75f, 1.15f, 1f),
                ObjectAnimator.ofFloat(adsContainer, "scaleY", 1f, 0.75f, 1.25f, 0.85f, 1f)
            )
            set
        }
        4 -> {
            val set = AnimatorSet()
            set.playTogether(
                ObjectAnimator.ofFloat(adsContainer, "rotation", 0f, 10f, -10f, 6f, -6f, 3f, -3f, 0f)
            )
            set
        }
        5 -> AppHelpers.createWobbleAnimator(adsContainer)
        6 -> {
            val set = AnimatorSet()
            set.playTogether(
                ObjectAnimator.ofFloat(adsContainer, "alpha", 1f, 0f, 1f, 0f, 1f)
            )
            set
        }
        7 -> {
            val set = AnimatorSet()
            set.playTogether(
                ObjectAnimator.ofFloat(adsContainer, "scaleX", 1f, 1.25f, 0.75f, 1.15f, 1f),
                ObjectAnimator.ofFloat(adsContainer, "scaleY", 1f, 0.75f, 1.25f, 0.85f, 1f)
            )
            set
        }
        8 -> AppHelpers.createTiltXAnimator(adsContainer)
        9 -> {
            val set = AnimatorSet()
            set.playTogether(
                ObjectAnimator.ofFloat(adsContainer, "scaleX", 1f, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1f),
                ObjectAnimator.ofFloat(adsContainer, "scaleY", 1f, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1f),
                ObjectAnimator.ofFloat(adsContainer, "rotation", 0f, -3f, -3f, 3f, -3f, 3f, -3f, 3f, -3f, 0f)
            )
            set
        }
        0 -> AppHelpers.createShakeAnimator(adsContainer)
        else -> AppHelpers.createShakeAnimator(adsContainer)
    }
    render.animatorSet = animator
    withContext(Dispatchers.Main) {
        render.startAnimation()
    }
    // The callback fires showTimeout milliseconds after startAnimation returns, not after the
    // animation ends.
    delay(j_2.h().getAppComponent().crossPromoSettings.showTimeout)
    createEventShowCrossPromo()
}

/**
 * With ads disabled, the ad container is emptied and hidden.
 */
fun resetCrossPromoContainer(adsContainer: ViewGroup) {
    adsContainer.removeAllViews()
    adsContainer.visibility = View.GONE
}
