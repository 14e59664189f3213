/*
 * Shows an in-house premium banner where a network ad would go. show adds a full-width ImageView,
 * 50 dp tall, to the container. It picks one of four banner images at random and opens the premium
 * purchase screen on tap. Once the cross-promo show timeout has passed, while the container's
 * lifecycle is resumed, it calls the listener with false.
 */
package com.sylerel.medical.app.ads.adsnetworks.crosspromo

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import io.sentry.hints.j_2
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.sdk.SdkUtils.viewLifecycleScope
import app.ui.dpToPxDensity

class AdsBannerCrossPromoHelperDefault(
    private val parentFrameAds: ViewGroup,
    private val crossPromoEventListener: ((Boolean) -> Unit))
    : AdsBannerBaseHelper {

    override fun start(activity: Activity) {
    }

    override fun stop(activity: Activity) {
    }

    override fun resume(activity: Activity) {
    }

    override fun pause(activity: Activity) {
    }

    override fun destroy(activity: Activity) {
    }

    override fun removeFromParent(parentFrameAds: ViewGroup) {
    }

    override fun show(activity: Activity, listKeywords: String) {
        val context = parentFrameAds.context

        val imgView = ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        }
        // The params passed to addView below replace the view's own MATCH_PARENT params, so the
        // banner is 50 dp tall.
        val size = 50.dpToPxDensity()

        parentFrameAds.addView(
            imgView,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                size)
        )

        // Each tap logs the analytics event, then starts the purchase screen with the ads
        // start-event string id and the container's context.
        imgView.setOnClickListener(
            View.OnClickListener { view ->
                TrackerUtils.crosspromo_banner_close_ads_premium_bay()
                PremiumBayActivity.startPremiumBayActivity(
                    R.string.BuyEventStartFromAds,
                    parentFrameAds.context
                )
            }
        )

        // nextInt(4) gives 0 to 3, so each image has an equal chance; the else branch covers 3.
        when (Random(System.currentTimeMillis()).nextInt(4)) {
            0 -> imgView.setImageResource(R.drawable.banner_premium_0)
            1 -> imgView.setImageResource(R.drawable.banner_premium_1)
            2 -> imgView.setImageResource(R.drawable.banner_premium_2)
            else -> imgView.setImageResource(R.drawable.banner_premium_3)
        }

        // Notify the listener once the configured show timeout has passed
        parentFrameAds.viewLifecycleScope.launchWhenResumed {
            // The delay runs on the IO dispatcher; the listener is then called back on the scope's
            // own dispatcher.
            withContext(Dispatchers.IO) {
                val appContext = MyApplication.appContext
                delay(j_2.h().getAppComponent().crossPromoSettings.showTimeout)
            }
            crossPromoEventListener(false)
        }
    }
}
