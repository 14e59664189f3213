/*
 * A single Runnable multiplexes fourteen deferred jobs, picking one by an integer kind and casting
 * two untyped captured values to the types that job needs. Most kinds start or finish ad work
 * across several networks. They build banner views and requests for AdMob, BidMachine, Bigo or
 * Unity Ads, attach paid-event and full-screen callbacks to loaded AdMob interstitial and rewarded
 * ads, or forward to banner manager, renderer and full-screen show helpers. The remaining kinds
 * update internal state, such as recording the current time and clearing a flag. Values that do
 * not match the chosen kind's types make run() fail with ClassCastException.
 */
package io.sentry

import android.app.Activity
import android.view.View
import android.widget.FrameLayout

import app.detail.ListenerAdapter

import bidon.adapter.util.BidonAdUtils

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.unity3d.services.banners.UnityBannerSize

import io.bidmachine.CustomParams
import io.bidmachine.PriceFloorParams
import io.bidmachine.banner.BannerRequest
import io.bidmachine.banner.BannerView

import kotlin.NoWhenBranchMatchedException

import org.bidon.sdk.BidonSdk
import org.bidon.sdk.adapter.AdEvent
import org.bidon.sdk.ads.banner.BannerFormat
import org.bidon.sdk.ads.banner.BannerManager
import org.bidon.sdk.ads.banner.`BannerManager$showAd$1$1`
import org.bidon.sdk.ads.banner.`BannerManager$showAd$1$2`
import org.bidon.sdk.ads.banner.helper.DeviceInfo
import org.bidon.sdk.ads.banner.render.AdRendererImpl
import org.bidon.sdk.ads.interstitial.InterstitialImpl
import org.bidon.sdk.ads.rewarded.RewardedImpl
import org.bidon.sdk.config.BidonError

import sg.bigo.ads.api.BannerAdLoader
import sg.bigo.ads.api.BannerAdRequest

/**
 * Runnable that performs one of several deferred tasks, chosen by [kind],
 * on the two captured objects [first] and [second].
 */
class n_2(val first: Any, val second: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                (first as p_2).b(second as p0_2)
            }

            1 -> {
                val owner = first as io.sentry.android.core.a_2
                val timeProvider = second as io.sentry.transport.g_2
                // The provider's current time is stored on the owner first, and only then is its
                // flag in k reset to false.
                owner.j = timeProvider.getCurrentTimeMillis()
                owner.k.set(false)
            }

            2 -> {
                val target = first as io.sentry.android.core.p_2
                target.e = target.f(second as p0_2, true, null)
            }

            3 -> {
                val bannerImpl = first as org.bidon.admob.impl.b
                val adParams = second as org.bidon.admob.e_2
                val requestFactory = bannerImpl.a_5
                // A c_2 parameter set builds its request through the implementation's factory from
                // its f value. A d_2 set builds a plain request carrying the current regulation
                // bundle as AdMob network extras. Any other subtype throws.
                val adRequest: AdRequest =
                    if (adParams is org.bidon.admob.c_2) requestFactory.a(adParams.f)
                    else if (adParams is org.bidon.admob.d_2) AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter::class.java, BidonAdUtils.regulationBundle(BidonSdk.getRegulation()))
                        .build()
                    else throw NoWhenBranchMatchedException()
                // The view is created from the activity's application context and stored on the
                // implementation before it is configured or loaded.
                val adView = AdView(adParams.getActivity().getApplicationContext())
                bannerImpl.h = adView
                val adListener = org.bidon.admob.impl.a_2(bannerImpl)
                // Both parameter subtypes keep the ad unit id in e, which may be null, so the same
                // two-way type dispatch is repeated.
                val str: String? = if (adParams is org.bidon.admob.c_2) adParams.e else if (adParams is org.bidon.admob.d_2) adParams.e else throw NoWhenBranchMatchedException()
                adView.setAdSize(adParams.getAdSize())
                adView.setAdUnitId(str)
                adView.setAdListener(adListener)
                adView.setOnPaidEventListener(ListenerAdapter(bannerImpl, 8))
                // Size, unit id, the ad listener and the paid-event listener are all configured
                // before this call starts the load.
                adView.loadAd(adRequest)
            }

            4 -> {
                val interstitialAd = first as InterstitialAd
                val interstitialImpl = second as org.bidon.admob.impl.e_2
                // Paid events go through the shared listener adapter, while the two c_2 helpers
                // are combined with the implementation into one full-screen content callback.
                interstitialAd.setOnPaidEventListener(ListenerAdapter(interstitialImpl, 9))
                val getAd = org.bidon.admob.impl.c_2(interstitialImpl, 0)
                val onClosed = org.bidon.admob.impl.c_2(interstitialImpl, 1)
                interstitialAd.setFullScreenContentCallback(org.bidon.admob.impl.m_2(getAd, onClosed, interstitialImpl))
                // A fill event is emitted only when the implementation currently holds an ad.
                // Otherwise the callbacks stay attached but nothing is reported.
                val ad = interstitialImpl.f.getAd()
                if (ad != null) interstitialImpl.emitEvent(AdEvent.Fill(ad))
            }

            5 -> {
                val rewardedAd = first as RewardedAd
                val rewardedImpl = second as org.bidon.admob.impl.i_2
                // This follows the interstitial case, but it uses rewarded-specific classes for
                // the paid-event listener and the content callback pieces.
                rewardedAd.setOnPaidEventListener(org.bidon.admob.impl.f_2(rewardedImpl))
                val getAd = org.bidon.admob.impl.g_2(rewardedImpl, 0)
                val onClosed = org.bidon.admob.impl.g_2(rewardedImpl, 1)
                rewardedAd.setFullScreenContentCallback(org.bidon.admob.impl.m_2(getAd, onClosed, rewardedImpl))
                val ad = rewardedImpl.f.getAd()
                if (ad != null) rewardedImpl.emitEvent(AdEvent.Fill(ad))
            }

            6 -> {
                val bannerImpl = first as org.bidon.bidmachine.impl.e_2
                val adParams = second as org.bidon.bidmachine.a_2
                bannerImpl.d = BannerView(adParams.a.getApplicationContext())
                val format: BannerFormat = adParams.b
                bannerImpl.e = format
                // The format is saved on the implementation and translated into a BidMachine
                // banner size by a static helper on that class.
                val bannerSize = org.bidon.bidmachine.impl.e_2.a(format)
                // The request carries the price floor from c, a fixed mediation_mode custom
                // parameter, and the timeout from d narrowed to Int.
                val bannerRequestBuilder = BannerRequest.Builder()
                    .setSize(bannerSize)
                    .setPriceFloorParams(PriceFloorParams().addPriceFloor(adParams.c))
                    .setCustomParams(CustomParams().addParam("mediation_mode", "bidon"))
                    .setLoadingTimeOut(adParams.d.toInt())
                    .setListener(org.bidon.bidmachine.impl.d_2(bannerImpl))
                // A bid payload is attached only when e is non-null.
                adParams.e?.let { bannerRequestBuilder.setBidPayload(it) }
                val bannerRequest = bannerRequestBuilder.build()
                bannerImpl.c = bannerRequest
                // The built request is stored on the implementation before it is sent with the
                // application context.
                bannerRequest.request(adParams.a.getApplicationContext())
            }

            7 -> {
                val adLoaderBuilder = first as BannerAdLoader.Builder
                val adRequestBuilder = second as BannerAdRequest.Builder
                // Both builders are finished only when this job runs, so the loader and request
                // are built on whatever thread executes it.
                adLoaderBuilder.build().loadAd(adRequestBuilder.build())
            }

            8 -> {
                `BannerManager$showAd$1$1`.a(first as BannerManager, second as BidonError)
            }

            9 -> {
                `BannerManager$showAd$1$2`.a(first as org.bidon.sdk.ads.banner.BannerView, second as BannerManager)
            }

            10 -> {
                AdRendererImpl.b(first as FrameLayout, second as View)
            }

            11 -> {
                InterstitialImpl.a(first as InterstitialImpl, second as Activity)
            }

            12 -> {
                RewardedImpl.a(first as RewardedImpl, second as Activity)
            }

            else -> {
                val adParams = first as org.bidon.unityads.impl.e_2
                val bannerImpl = second as org.bidon.unityads.impl.d_2
                val adUnitId = adParams.c.getAdUnitId()
                // A missing ad unit id throws IllegalArgumentException here, before any view is
                // created.
                requireNotNull(adUnitId)
                // Adaptive has no size of its own. A tablet gets the 728 by 90 leaderboard size
                // and any other device gets the 320 by 50 banner size.
                val bannerSize = when (adParams.b) {
                    BannerFormat.LeaderBoard -> UnityBannerSize(728, 90)
                    BannerFormat.Banner    -> UnityBannerSize(320, 50)
                    BannerFormat.Adaptive  -> if (DeviceInfo.isTablet()) UnityBannerSize(728, 90)
                                              else                      UnityBannerSize(320, 50)
                    BannerFormat.MRec      -> UnityBannerSize(300, 250)
                    else -> throw NoWhenBranchMatchedException()
                }
                // Unlike the other banner cases, this view is created with adParams.a directly
                // rather than an application context.
                val bannerView = com.unity3d.services.banners.BannerView(adParams.a, adUnitId, bannerSize)
                bannerImpl.c = bannerView
                bannerView.setListener(org.bidon.unityads.impl.c_2(bannerImpl))
                // The view is stored and its listener attached before load(), so load results
                // reach the implementation.
                bannerView.load()
            }
        }
    }
}
