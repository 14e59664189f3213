/*
 * Shows one cross-promotion banner image inside the given container, loading it with Glide from
 * either a web address or a drawable reference. Once the image is ready, an impression is tracked
 * and a coroutine waits the configured show time, then calls crossPromoEventListener(false) to ask
 * for the next banner. A failed load calls crossPromoEventListener(true) instead. A click tracks
 * and marks the banner, cancels the pending timed refresh, requests the next banner and passes
 * data.uri to clickBannerListener. showTimeoutJob is the state that the Glide callback and the
 * click handler share.
 */
package com.sylerel.medical.app.ads.adsnetworks.crosspromo

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.extension.getDrawableUriAsString
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.extension.hasDrawableSign
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.extension.hasHttpSign
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.models.BannerData
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import app.ui.dpToPxDensity
import app.util2.LinkUtils
import io.sentry.hints.j_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.sdk.SdkUtils.viewLifecycleScope

class AdsBannerCrossPromoHelperGlide(
    private val parentFrameAds: ViewGroup,
    private var data: BannerData,
    private val crossPromoEventListener: (isError: Boolean) -> Unit,
    private val clickBannerListener: (url: String) -> Unit
) : AdsBannerBaseHelper {

    // ---------------------------------------------------------------------------
    // Logging

    companion object {
        const val TAG = "AdsBannerCrossPromoHelperGlide"
    }

    /**
     * The listener runs on Dispatchers.Default here, so timed and click refreshes reach it on a
     * background thread. The error call in onLoadFailed reaches it directly from Glide's callback
     * instead.
     */
    private suspend fun refresh() = withContext(Dispatchers.Default)
    {
        crossPromoEventListener(false)
    }

    // The timed refresh; a click refreshes at once and cancels it.
    private var showTimeoutJob: Job? = null

    /**
     * Both load branches in show use this one listener. Both callbacks return false, so Glide
     * still does its own handling, such as putting the loaded image into the view.
     */
    private val requestListener = object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {

            crossPromoEventListener(true)
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            // Report the impression, keep the banner for the configured time, then ask for the next one
            showTimeoutJob = parentFrameAds.viewLifecycleScope.launchWhenResumed {

                // showTimeout is read each time an image becomes ready, so a changed setting takes
                // effect from the next banner that loads.
                withContext(Dispatchers.Default) {
                    TrackerUtils.crosspromo_show(data.id)
                    delay(j_2.h().getAppComponent().crossPromoSettings.showTimeout)
                }
                refresh()
            }
            return false
        }
    }

    override fun show(activity: Activity, listKeywords: String)
    {
        // The params given to addView replace these MATCH_PARENT params. The banner therefore ends
        // up full width and 50 dp tall.
        val view = ImageView(parentFrameAds.context)
        view.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            50.dpToPxDensity()
        )
        parentFrameAds.addView(view, params)

        view.setOnClickListener {
            // Click handling runs in the view's lifecycle scope and only starts while that
            // lifecycle is resumed.
            view.viewLifecycleScope.launchWhenResumed {
                TrackerUtils.crosspromo_click(data.id)
                LinkUtils.markClickedById(view.context, data.id)
                // The click requests the next banner in place of the timed refresh, before the link
                // is handed to clickBannerListener.
                showTimeoutJob?.cancel()
                // refresh suspends until the listener returns, so the next banner is requested
                // before clickBannerListener gets the link.
                refresh()
                clickBannerListener(data.uri)
            }
        }


        when {
            // A bannerUrl with neither sign loads nothing. In that case neither listener callback
            // fires, no impression is tracked and no refresh is ever scheduled.
            data.bannerUrl.hasHttpSign -> {
                // The decode size comes from the container's size at call time. For example, a
                // 1080×150 container gives a 1080×150 target, and centerInside fits the image
                // within it while keeping its aspect ratio.
                Glide
                    .with(activity.baseContext)
                    .load(data.bannerUrl)
                    .listener(requestListener)
                    .override(parentFrameAds.width, parentFrameAds.height)
                    .centerInside()
                    .into(view)
            }

            data.bannerUrl.hasDrawableSign -> {
                // If the drawable reference resolves to null, nothing is loaded and, as above, no
                // listener callback or refresh follows.
                view.context.getDrawableUriAsString(data.bannerUrl)?.let {
                    Glide
                        .with(activity.baseContext)
                        .load(it)
                            .override(parentFrameAds.width, parentFrameAds.height)
                            .centerInside()
                        .listener(requestListener)
                        .into(view)
                }
            }
        }
    }

    /**
     * These lifecycle hooks are empty, so nothing here is paused, cancelled or removed explicitly.
     */
    override fun pause(activity: Activity) {
    }

    override fun stop(activity: Activity) {
    }

    override fun resume(activity: Activity) {
    }

    override fun destroy(activity: Activity)
    {
    }

    override fun start(activity: Activity) {
    }

    override fun removeFromParent(parentFrameAds: ViewGroup)
    {
    }
}
