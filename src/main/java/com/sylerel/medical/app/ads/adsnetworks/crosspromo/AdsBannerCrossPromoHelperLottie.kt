/*
 * Shows a cross-promo banner as a looping Lottie animation inside the given ad container and
 * reports results through two callbacks. show() builds the view, wires click and load-failure
 * handling, and loads the animation from a URL or a raw resource. When the animation starts, a
 * coroutine that runs only while resumed tracks the show, waits the configured timeout, then calls
 * refresh(). A click tracks, marks the link clicked, cancels that pending wait, refreshes at once
 * and hands data.uri to the click listener. refresh() reports false to crossPromoEventListener,
 * while a load failure reports true.
 */
package com.sylerel.medical.app.ads.adsnetworks.crosspromo

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.extension.hasHttpSign
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.extension.hasRawSign
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.extension.getRawResIdAsString
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.models.BannerData
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import io.sentry.hints.j_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.util2.LinkUtils
import app.sdk.SdkUtils.viewLifecycleScope
import app.ui.dpToPxDensity

/**
 * data is a mutable var, and each show() reads whichever BannerData is current when its callbacks
 * run.
 */
class AdsBannerCrossPromoHelperLottie(
    private val parentFrameAds: ViewGroup,
    internal var data: BannerData,
    private val crossPromoEventListener: (Boolean) -> Unit,
    internal val clickBannerListener: (String) -> Unit
) : AdsBannerBaseHelper {

    companion object {
        const val TAG = "AdsBannerCrossPromoHelperLottie"
    }

    // The timed refresh; a click refreshes at once and cancels it.
    private var showTimeoutJob: Job? = null

    override fun start(activity: Activity) {
    }

    override fun resume(activity: Activity) {
    }

    override fun pause(activity: Activity) {
    }

    override fun stop(activity: Activity) {
    }

    override fun destroy(activity: Activity) {
    }

    override fun removeFromParent(parentFrameAds: ViewGroup) {
    }

    /**
     * Both arguments are ignored, and each call adds another Lottie view to parentFrameAds.
     */
    override fun show(activity: Activity, listKeywords: String) {
        show()
    }

    private fun show() {
        val lottieAnimation = LottieAnimationView(parentFrameAds.context)

        // These params are replaced by the ones passed to addView below, so the banner ends up
        // matching the parent's width and 50dp high.
        lottieAnimation.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )

        parentFrameAds.addView(
            lottieAnimation, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 50.dpToPxDensity()
            )
        )

        lottieAnimation.setOnClickListener(fun (view: View) {
            onBannerClick(lottieAnimation, this, view)
        })

        // A failed load reports true, unlike refresh(), which reports false.
        lottieAnimation.setFailureListener {
            crossPromoEventListener.invoke(true)
        }

        val animListener: Animator.AnimatorListener = object : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator) {
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

            // With INFINITE repeat this fires once per start, not per loop, so a show is tracked
            // and a refresh is scheduled only once.
            override fun onAnimationStart(animator: Animator) {
                // The job is stored so a click can cancel the wait. A later start overwrites this
                // reference.
                showTimeoutJob = parentFrameAds.viewLifecycleScope.launchWhenResumed {
                    withContext(Dispatchers.Default) {
                        TrackerUtils.crosspromo_show(data.id)
                    }

                    // keep the banner on screen for the configured time before refreshing
                    withContext(Dispatchers.IO) {
                        val appContext: Context = MyApplication.appContext
                        // showTimeout is read on each start and passed to delay, which takes
                        // milliseconds.
                        val waitTimeout = j_2.h().getAppComponent().crossPromoSettings.showTimeout
                        delay(waitTimeout)
                    }

                    refresh()
                }
            }
        }
        lottieAnimation.addAnimatorListener(animListener)

        // This is set before either play call, so the animation loops until the view is torn down.
        lottieAnimation.repeatCount = ValueAnimator.INFINITE

        // If the URL matches neither sign, nothing plays, so onAnimationStart never fires and no
        // show is tracked or refresh scheduled.
        val hasHttpSign = data.bannerUrl.hasHttpSign
        if (hasHttpSign) {
            lottieAnimation.setAnimationFromUrl(data.bannerUrl)
            lottieAnimation.playAnimation()
        } else if (data.bannerUrl.hasRawSign) {
            val context = lottieAnimation.context
            // toInt() throws on a non-numeric string. A null lookup simply skips playback.
            val rawResIdAsStringData: Int? = context.getRawResIdAsString(data.bannerUrl)?.toInt()
            rawResIdAsStringData?.let {
                lottieAnimation.setAnimation(it)
                lottieAnimation.playAnimation()
            }
        }
    }

    private fun onBannerClick(
        lottieAnimation: LottieAnimationView,
        adsBannerCrossPromoHelperLottie: AdsBannerCrossPromoHelperLottie,
        view: View
    ) {
        lottieAnimation.viewLifecycleScope.launchWhenResumed {
            TrackerUtils.crosspromo_click(data.id)
            LinkUtils.markClickedById(lottieAnimation.context, data.id)

            // This is cancelled first so the timed refresh cannot fire a second time after the
            // click-driven one.
            showTimeoutJob?.cancel()
            refresh()

            clickBannerListener.invoke(data.uri)
        }
    }

    /**
     * The caller suspends until the listener returns on Dispatchers.Default.
     */
    internal suspend fun refresh() {
        withContext(Dispatchers.Default) {
            crossPromoEventListener.invoke(false)
        }
    }
}
