/*
 * One callback adapter serves many unrelated listener interfaces by holding an untyped target and
 * casting it to whatever type each callback needs. The Palette callback colours a
 * BaseDetailActivity's header and toolbar. The ad callbacks forward lifecycle, refresh, reward and
 * paid-revenue events to their SDK objects. kind picks the branch where one callback serves two
 * targets. Registering a target under the wrong callback throws ClassCastException at the cast.
 */
package app.detail

import bidon.adapter.util.BidonAdUtils
import androidx.palette.graphics.Palette
import app.util2.Logger2
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.renlarix.sdk.AdController
import com.renlarix.sdk.AdLifecycleEvent
import com.renlarix.sdk.AdLifecycleEventListener
import com.renlarix.sdk.ExtendedAdType
import com.renlarix.sdk.RenlaRixBannerAd
import com.renlarix.sdk.internal.AdRefresher
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.e2_2
import io.sentry.f2_2
import io.sentry.hints.g_2
import io.sentry.v_2
import org.bidon.sdk.adapter.AdEvent
import java.util.concurrent.atomic.AtomicReference

/**
 * kind is read only by dispatch (6 versus any other value) and onPaidEvent (8 versus any other
 * value).
 */
class ListenerAdapter(
    val target: Any,
    val kind: Int,
) : Palette.PaletteAsyncListener, AdLifecycleEventListener, AdRefresher.Listener, io.sentry.util.d_2, f2_2, OnPaidEventListener,
    InneractiveFullScreenAdRewardedListener {

    fun dispatch(type: Class<*>, value: Any?) {
        when (kind) {
            // kind 6 records a NETWORK_ERROR discard of transport.b; every other kind passes type
            // and value to h_2.a with the target cast to ILogger.
            6 -> {
                val transport = target as io.sentry.transport.b
                transport.a.g.e.getClientReportRecorder().b(io.sentry.clientreport.DiscardReason.NETWORK_ERROR, transport.b)
            }
            else -> io.sentry.util.h_2.a(target as ILogger, type, value)
        }
    }

    override fun accept(value: Any) {
        val source = target as v_2
        val hint = value as g_2
        // The warning is logged only when hint.d() is false.
        if (!hint.d()) {
            source.e.c(SentryLevel.WARNING, "Timed out waiting for envelope submission.")
        }
    }

    override fun b(event: e2_2) {
        // Each call overwrites the reference, so only the latest event.d is kept.
        val o = event.d
        (target as AtomicReference<Any?>).set(o)
    }

    override fun onAdLifecycleEvent(event: AdLifecycleEvent, type: ExtendedAdType, map: MutableMap<String, Any>?) {
        (target as AdController).onAdLifecycleEvent(event, type, map)
    }

    override fun onAdRefresh() {
        RenlaRixBannerAd.b(target as RenlaRixBannerAd)
    }

    override fun onAdRewarded(spot: InneractiveAdSpot?) {
        val adapter = target as org.bidon.dtexchange.impl.o_2
        // Nothing is emitted when getAd() returns null; the reward is sent with a null second
        // argument.
        adapter.b.getAd()?.let { ad ->
            adapter.emitEvent(
                AdEvent.OnReward(
                    ad,
                    null,
                ),
            )
        }
    }

    override fun onGenerated(palette: Palette?) {
        val activity = target as BaseDetailActivity
        try {
            // A null palette throws here, and the catch logs it instead of crashing.
            palette!!.let { p ->
                var swatch = p.vibrantSwatch

                // Without a vibrant swatch the first generated swatch is used; with zero swatches
                // nothing is coloured.
                if (swatch == null) {
                    if (p.swatches.size > 0) {
                        swatch = p.swatches[0]
                    }
                }

                if (swatch != null) {
                    // The header background and the collapsed scrim share swatch.rgb, while the
                    // title uses the swatch's paired text colour.
                    activity.headerImage?.setBackgroundColor(swatch.rgb)
                    activity.toolbarTitle?.setTextColor(swatch.titleTextColor)
                    activity.collapsingToolbar?.setContentScrimColor(swatch.rgb)
                }
            }
        } catch (e: Exception) {
            Logger2.logErrorWithCause(
                "BaseDetailActivity_V2",
                "onResourceReady p.getVibrantSwatch()",
                e,
            )
        }
    }

    override fun onPaidEvent(value: AdValue) {
        when (kind) {
            // kind 8 reads the ad from adapter.e, and every other kind casts to e_2 and reads
            // adapter.f. Both skip emitting when no ad is loaded.
            8 -> {
                val adapter = target as org.bidon.admob.impl.b
                adapter.e.getAd()?.let { ad ->
                    adapter.emitEvent(
                        AdEvent.PaidRevenue(
                            ad,
                            with(BidonAdUtils) { value.fromAdmobValue() },
                        ),
                    )
                }
            }
            else -> {
                val adapter = target as org.bidon.admob.impl.e_2
                adapter.f.getAd()?.let { ad ->
                    adapter.emitEvent(
                        AdEvent.PaidRevenue(
                            ad,
                            with(BidonAdUtils) { value.fromAdmobValue() },
                        ),
                    )
                }
            }
        }
    }
}
