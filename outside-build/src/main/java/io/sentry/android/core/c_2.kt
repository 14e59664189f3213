/*
 * A single Runnable class multiplexes four unrelated deferred jobs, choosing one by an integer and
 * casting three untyped captured values to the types that job expects. Kind 0 runs a wrapped task
 * and logs its failures through the owner's logger. Kind 1 finishes a banner load by binding a
 * view and emitting a fill event. Kind 2 forwards to a banner show helper, and any other value
 * reports an error to a callback. The values must match the runtime types of the chosen kind, or
 * the casts throw ClassCastException when run() executes.
 */
package io.sentry.android.core

import android.content.Context
import android.widget.FrameLayout

import callback.Callback
import callback.CallbackTask

import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController
import com.fyber.inneractive.sdk.external.InneractiveUnitController

import io.sentry.SentryLevel

import kotlin.NoWhenBranchMatchedException

import org.bidon.sdk.adapter.AdEvent
import org.bidon.sdk.adapter.AdViewHolder
import org.bidon.sdk.ads.Ad
import org.bidon.sdk.ads.banner.BannerFormat
import org.bidon.sdk.ads.banner.BannerManager
import org.bidon.sdk.ads.banner.`BannerManager$showAd$1$1`
import org.bidon.sdk.ads.banner.helper.impl.getPxToDp
import org.bidon.sdk.logs.analytic.AdValue

/**
 * Runnable that performs one of several deferred tasks, chosen by [kind],
 * on the three captured objects [first], [second] and [third].
 */
class c_2(val first: Any?, val kind: Int, val second: Any?, val third: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val owner = first as e_2
                val runnable = second as Runnable
                val taskName = third as String?

                try {
                    // Any Throwable from the wrapped task is caught here, so it never escapes this
                    // run() to the executing thread, even when it goes unlogged.
                    runnable.run()
                } catch (e1: Throwable) {
                    // Failures are only logged when the task has a name
                    if (taskName != null) {
                        owner.b_3.getLogger().c(SentryLevel.WARNING, "Failed to execute ".concat(taskName))
                    }
                }
            }

            1 -> {
                val bannerImpl = first as org.bidon.dtexchange.impl.f_2
                val spot = second as InneractiveAdSpot?
                val adParams = third as org.bidon.dtexchange.impl.g_2
                // A null spot gives a null controller through the safe call, and a controller that
                // is not a view unit controller becomes null through the safe cast. Either way no
                // view holder is set, but the fill event below is still attempted.
                val selectedUnitController: InneractiveUnitController? = spot?.getSelectedUnitController()
                val controller = selectedUnitController as? InneractiveAdViewUnitController

                if (controller != null) {
                    val applicationContext: Context? = adParams.a.getApplicationContext()
                    if (applicationContext != null) {
                        val adView = FrameLayout(applicationContext)
                        // Controller events are routed to the banner implementation through a
                        // listener that wraps it, and the new FrameLayout becomes the ad's view.
                        controller.setEventsListener(org.bidon.dtexchange.impl.c_2(bannerImpl))
                        controller.bindView(adView)
                        val format = adParams.b
                        // Fixed formats map to standard dp sizes, for example Banner gives 320 by
                        // 50 and MRec gives 300 by 250. Adaptive instead converts the controller's
                        // reported content size from pixels to dp.
                        val width = when (format) {
                            BannerFormat.Banner -> 320
                            BannerFormat.LeaderBoard -> 728
                            BannerFormat.MRec -> 300
                            BannerFormat.Adaptive -> getPxToDp(controller.getAdContentWidth())
                            else -> throw NoWhenBranchMatchedException()
                        }
                        val height = when (format) {
                            BannerFormat.Banner -> 50
                            BannerFormat.LeaderBoard -> 90
                            BannerFormat.MRec -> 250
                            BannerFormat.Adaptive -> getPxToDp(controller.getAdContentHeight())
                            else -> throw NoWhenBranchMatchedException()
                        }

                        // The holder is set only when both a suitable controller and an
                        // application context were available.
                        bannerImpl.d = AdViewHolder(adView, width, height)
                    }
                }

                // The fill event depends only on the ad being present, not on whether a view
                // holder was created above.
                val ad = bannerImpl.b.getAd()
                if (ad != null) {
                    bannerImpl.emitEvent(AdEvent.Fill(ad))
                }
            }

            2 -> {
                val bannerManager = first as BannerManager
                val ad = second as Ad
                val adValue = third as AdValue

                `BannerManager$showAd$1$1`.d(bannerManager, ad, adValue)
            }

            else -> {
                val task = first as CallbackTask
                val callback = second as Callback
                val throwable = third as Throwable

                // The callback receives the task's value together with the captured throwable.
                callback.onError(task.value, throwable)
            }
        }
    }
}
