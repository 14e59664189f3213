/*
 * Shows a text cross-promotion banner in a given container and schedules a follow-up event for it.
 * show() inflates the banner layout and fills it with HTML text and colors from the app's
 * settings. The close icon leads to the premium screen. A click on the container tracks the click,
 * marks the item as clicked and passes its uri to clickBannerListener. A coroutine then logs the
 * impression, plays one attention animation on the whole container, waits the configured timeout
 * and calls crossPromoEventListener with false. The top-level functions build these animations,
 * and each returns an AnimatorSet that plays its property animators together.
 */
package com.sylerel.medical.app.ads.adsnetworks.crosspromo

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import animation.AnimationStarter
import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.models.BannerData
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import app.sdk.SdkUtils.viewLifecycleScope
import io.sentry.hints.j_2
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.util2.LinkUtils
import app.ui.dpToPxDensity
import app.util.AppHelpers

class AdsBannerCrossPromoHelperText(
    private val adsContainer: ViewGroup,
    private var data: BannerData,
    private val crossPromoEventListener: (remove: Boolean) -> Unit,
    private val clickBannerListener: (appUrl: String) -> Unit
) : AdsBannerBaseHelper {

    // The timed refresh; a click refreshes at once and cancels it.
    private var showTimeoutJob: Job? = null

    override fun show(activity: Activity, listKeywords: String) {
        val layout : Int = R.layout.banner_crosspromo_ads
        val bannerView = LayoutInflater.from(activity).inflate(layout, adsContainer, false)

        bannerView.setBackgroundColor(j_2.h().getAppComponent().crossPromoSettings.backgroundColor)
        val textView = bannerView.findViewById<TextView>(R.id.text_crosspromo)
        // data.definition is parsed as HTML, so any markup in it is rendered as styled text rather
        // than shown literally.
        textView.text = Html.fromHtml(data.definition)
        textView.setTextColor(j_2.h().getAppComponent().crossPromoSettings.textColor)

        bannerView.findViewById<ImageView>(R.id.icon_close_ads).setOnClickListener {
            TrackerUtils.crosspromo_icon_close_ads_premium_bay()
            PremiumBayActivity.startPremiumBayActivity(R.string.BuyEventStartFromAds, bannerView.context)
        }
        // The job is cancelled before the listeners run, so the delayed callback cannot send a
        // second false event after the click has already sent one.
        adsContainer.setOnClickListener {
            TrackerUtils.crosspromo_click(data.id)
            LinkUtils.markClickedById(activity, data.id)
            showTimeoutJob?.cancel()
            crossPromoEventListener.invoke(false)
            clickBannerListener.invoke(data.uri)
        }

        // Full width, with a fixed height of 50 dp converted to pixels for the current screen
        // density.
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            50.dpToPxDensity()
        )

        adsContainer.addView(bannerView, params)
        // The job is stored so that a click can cancel the animation start and the delayed
        // callback together.
        showTimeoutJob = adsContainer.viewLifecycleScope.launchWhenResumed {
            // Tracking runs off the main thread, and the coroutine then resumes on its original
            // dispatcher.
            withContext(Dispatchers.Default) {
                TrackerUtils.crosspromo_show(data.id)
            }

            val starter = AnimationStarter(adsContainer.context)

            // Pick one of the attention animations at random
            val animatorSet = when(Random().nextInt(10)) {
                1 -> bannerJumpAnimation(adsContainer)
                2 -> bannerBouncePulseAnimation(adsContainer)
                3 -> bannerElasticSpringyAnimation(adsContainer)
                4 -> bannerSwingAnimation(adsContainer)
                5 -> AppHelpers.createWobbleAnimator(adsContainer)
                6 -> bannerBlinkingAnimation(adsContainer)
                7 -> bannerCircusAnimation(adsContainer)
                8 -> AppHelpers.createTiltXAnimator(adsContainer)
                9 -> bannerBreatheAnimation(adsContainer)
                else -> AppHelpers.createShakeAnimator(adsContainer)
            }

            starter.animatorSet = animatorSet

            // Android animators must be started on the main thread, so this switch is made
            // explicitly.
            withContext(Dispatchers.Main) {
                starter.startAnimation()
            }

            // delay is cancellable, so after a click the next line is never reached.
            delay(j_2.h().getAppComponent().crossPromoSettings.showTimeout)
            crossPromoEventListener.invoke(false)
        }
    }

    companion object {
        const val TAG = "AdsBannerCrossPromoHelperText"
    }

    override fun pause(activity: Activity) {}

    override fun resume(activity: Activity) {}

    override fun start(activity: Activity) {}

    override fun stop(activity: Activity) {}

    override fun destroy(activity: Activity) {
    }

    override fun removeFromParent(parentFrameAds: ViewGroup) {
    }

}

/**
 * The scale dips to 90%, then grows to 110% and holds while the rotation rocks between -3 and 3
 * degrees before returning to rest. All three animators use ten keyframes, so scale and rotation
 * stay in step.
 */
fun bannerBreatheAnimation(group: ViewGroup): AnimatorSet {
    val scaleX = ObjectAnimator.ofFloat(group, "scaleX", 1f, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1f)
    val scaleY = ObjectAnimator.ofFloat(group, "scaleY", 1f, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1f)
    val rotation = ObjectAnimator.ofFloat(group, "rotation", 0f, -3f, -3f, 3f, -3f, 3f, -3f, 3f, -3f, 0f)

    return AnimatorSet().apply {
        playTogether(scaleX, scaleY, rotation)
    }
}


/**
 * Squash and stretch: when X reaches 1.25, Y is at 0.75, and the reverse follows, ending at normal
 * size.
 */
fun bannerCircusAnimation(group: ViewGroup): AnimatorSet {
    val scaleX = ObjectAnimator.ofFloat(group, "scaleX", 1f, 1.25f, 0.75f, 1.15f, 1f)
    val scaleY = ObjectAnimator.ofFloat(group, "scaleY", 1f, 0.75f, 1.25f, 0.85f, 1f)
    return AnimatorSet().apply {
        playTogether(scaleX, scaleY)
    }
}

/**
 * Fades out and back in twice, ending fully visible.
 */
fun bannerBlinkingAnimation(group: ViewGroup): AnimatorSet {
    val alpha = ObjectAnimator.ofFloat(group, "alpha", 1f, 0f, 1f, 0f, 1f)
    return AnimatorSet().apply { playTogether(alpha) }
}

/**
 * Rotates to alternating sides with shrinking swings of 10, 6 and 3 degrees, ending at 0.
 */
fun bannerSwingAnimation(group: ViewGroup): AnimatorSet {
    val rotation = ObjectAnimator.ofFloat(group, "rotation", 0f, 10f, -10f, 6f, -6f, 3f, -3f, 0f)
    return AnimatorSet().apply {
        playTogether(rotation)
    }
}

/**
 * Uses the same keyframes as bannerCircusAnimation.
 */
fun bannerElasticSpringyAnimation(group: ViewGroup): AnimatorSet {
    val scaleX = ObjectAnimator.ofFloat(group, "scaleX", 1f, 1.25f, 0.75f, 1.15f, 1f)
    val scaleY = ObjectAnimator.ofFloat(group, "scaleY", 1f, 0.75f, 1.25f, 0.85f, 1f)
    return AnimatorSet().apply {
        playTogether(scaleX, scaleY)
    }
}

/**
 * Moves up 30 px and then 15 px, returning to 0 each time. The repeated zeros hold the banner
 * still at the start and end of the run.
 */
fun bannerJumpAnimation(group: ViewGroup): AnimatorSet {
    val jump = ObjectAnimator.ofFloat(group, "translationY", 0f, 0f, -30f, 0f, -15f, 0f, 0f)
    return AnimatorSet().apply {
        playTogether(jump)
    }
}

/**
 * Pulses once to 110% on both axes and back.
 */
fun bannerBouncePulseAnimation(group: ViewGroup): AnimatorSet {
    val scaleY = ObjectAnimator.ofFloat(group, "scaleY", 1f, 1.1f, 1f)
    val scaleX = ObjectAnimator.ofFloat(group, "scaleX", 1f, 1.1f, 1f)
    return AnimatorSet().apply {
        playTogether(scaleY, scaleX)
    }
}
