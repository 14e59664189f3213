/*
 * Connects the Appodeal SDK to the app's multi-network ad setup. The connect methods register this
 * one manager under a fixed helper key in each registry the caller passes in. setParams stores the
 * ordering number and the app key, and init uses that key to start the SDK for banner,
 * interstitial and rewarded video. The create methods build per-format helpers that carry the
 * caller's lambda for moving on to the next network. setParams has to run before init, because
 * while no key is stored init returns without starting the SDK.
 */
package com.sylerel.medical.app.ads.adsnetworks.appodeal

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.util2.Logger2
import com.appodeal.ads.Appodeal
import com.appodeal.ads.initializing.ApdInitializationCallback
import com.appodeal.ads.initializing.ApdInitializationError
import com.appodeal.ads.regulator.CCPAUserConsent
import com.appodeal.ads.regulator.GDPRUserConsent
import com.appodeal.ads.revenue.AdRevenueCallbacks
import com.appodeal.ads.revenue.RevenueInfo
import com.sylerel.medical.app.ads.AdsConst.AD_FORMAT
import com.sylerel.medical.app.ads.AdsConst.NETWORKS
import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import com.sylerel.medical.app.ads.adsnetworks.base.InterstitialAdsHelper
import com.sylerel.medical.app.ads.adsnetworks.base.NetworkManagerBase
import com.sylerel.medical.app.ads.adsnetworks.base.RewardedAdsHelper
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class NetworkManagerAppodeal: NetworkManagerBase {

    /**
     * Null until setParams runs; while it is null, init completes without initializing the SDK.
     */
    private var appId: String? = null

    /**
     * Stays Int.MAX_VALUE until setParams supplies a value, and only setParams can change it.
     */
    override var orderNum = Int.MAX_VALUE
        private set

    override fun connectBanners(registeredBanners: MutableMap<String, NetworkManagerBase>) {
        // The key is a fixed string, so a later registration under the same key in the same map
        // replaces this manager.
        registeredBanners["AdsBannerAppodealHelper"] = this
    }

    override fun connectInterstitial(registeredInterstitial: MutableMap<String, NetworkManagerBase>) {
        registeredInterstitial["InterstitialAdsHelperAppodeal"] = this
    }

    override fun connectParams(registeredParams: MutableMap<String, NetworkManagerBase>) {
        registeredParams["AdsHelperAppodeal"] = this
    }

    override fun connectRewarded(registeredRewarded: MutableMap<String, NetworkManagerBase>) {
        registeredRewarded["RewardedAdsHelperAppodeal"] = this
    }

    override suspend fun createBanner(
        activity: Activity,
        parentFrameAds: ViewGroup,
        unitId: String,
        disableAndNextAdsNetwork: () -> Unit
    ): AdsBannerBaseHelper? {
        // Construction is switched to the main dispatcher, so the helper receives the activity and
        // parent view on the UI thread whatever dispatcher the caller is on.
        return withContext(Dispatchers.Main) {
            AdsBannerAppodealHelper(activity,
                parentFrameAds, unitId, disableAndNextAdsNetwork)
        }
    }

    override fun createInterstitial(
        context: Context,
        adUnitId: String,
        disableAndNextAdsNetwork: () -> Unit
    ): InterstitialAdsHelper {
        // The context is not used; the helper gets only the unit id and the fallback lambda.
        return InterstitialAdsHelperAppodeal(adUnitId, disableAndNextAdsNetwork)
    }

    override fun createRewarded(
        context: Context,
        adUnitId: String,
        disableAndNextAdsNetwork: () -> Unit
    ): RewardedAdsHelper {
        return RewardedAdsHelperAppodeal(adUnitId, disableAndNextAdsNetwork)
    }

    override suspend fun init(activity: Activity) {
        withContext(Dispatchers.Default) {
            // Turns the SDK's callback into a suspension: the coroutine resumes when the
            // initialization callback fires, or at once with Unit when appId is null.
            suspendCoroutine<Unit> { continuation ->

                appId?.let {

                    // Consent is pushed before initialize, so the SDK starts with the current
                    // personalization choice.
                    setNonPersonalizedAdsStatus(activity, StaticData.isNonPersonalizedAds())

                    // The three type flags are OR-ed into one mask, so a single call covers all
                    // three formats.
                    Appodeal.initialize(
                        activity, it,
                        Appodeal.BANNER
                                or Appodeal.INTERSTITIAL
                                or Appodeal.REWARDED_VIDEO,
                        object : ApdInitializationCallback {
                            override fun onInitializationFinished(errors: List<ApdInitializationError>?) {
                                try {
                                    // A null or empty error list counts as success.
                                    if (errors != null && errors.isNotEmpty()) {
                                        errors.forEach { error ->
                                            Logger2.logErrorWithCause(
                                                "AdsManager",
                                                "Appodeal onInitializationFinished: ", error
                                            )
                                        }

                                        // Every error is logged, but only the first is rethrown to
                                        // the caller of init.
                                        continuation.resumeWithException(errors[0])
                                    }
                                    else {
                                        // Revenue reporting is registered only after an error-free
                                        // start.
                                        Appodeal.setAdRevenueCallbacks(object : AdRevenueCallbacks {
                                            override fun onAdRevenueReceive(revenueInfo: RevenueInfo) {
                                                // Unknown ad types are reported as interstitial
                                                val adFormat = when(revenueInfo.adType) {
                                                    Appodeal.INTERSTITIAL -> AD_FORMAT.INTERSTITIAL
                                                    Appodeal.BANNER -> AD_FORMAT.BANNER
                                                    Appodeal.REWARDED_VIDEO -> AD_FORMAT.REWARDED
                                                    else -> AD_FORMAT.INTERSTITIAL
                                                }

                                                // The tracker receives the fixed Appodeal network
                                                // value together with the mediated network name,
                                                // unit name, amount and currency from the SDK.
                                                TrackerUtils.ad_impression_custom_revenue(
                                                    NETWORKS.APPODEAL, revenueInfo.networkName,
                                                    revenueInfo.adUnitName, adFormat, revenueInfo.revenue,
                                                    revenueInfo.currency)
                                            }
                                        })

                                        // Set only on the success path, right before the caller
                                        // resumes.
                                        Appodeal.muteVideosIfCallsMuted(true)

                                        continuation.resume(Unit)
                                    }
                                }
                                catch (cause: Throwable) {
                                    // Any throwable in the handler resumes the coroutine with it,
                                    // so init fails instead of waiting for a resume that never
                                    // comes.
                                    continuation.resumeWithException(cause)
                                }
                            }
                        }
                    )
                } ?: continuation.resume(Unit)
            }
        }
    }

    /**
     * Both regulations always move together: true gives GDPR NonPersonalized with CCPA OptOut, and
     * false gives Personalized with OptIn.
     */
    override fun setNonPersonalizedAdsStatus(context: Context, nonPersonalized: Boolean) {
        if (nonPersonalized) {
            Appodeal.updateGDPRUserConsent(GDPRUserConsent.NonPersonalized)
            Appodeal.updateCCPAUserConsent(CCPAUserConsent.OptOut)
        }
        else {
            Appodeal.updateGDPRUserConsent(GDPRUserConsent.Personalized)
            Appodeal.updateCCPAUserConsent(CCPAUserConsent.OptIn)
        }
    }

    override fun getNetwork(): NETWORKS {
        return NETWORKS.APPODEAL
    }

    override fun getSponsoredTextVisible(): Int {
        // Appodeal always reports the sponsored label as INVISIBLE, never GONE.
        return View.INVISIBLE
    }

    /**
     * Lifecycle hooks are no-ops for this network.
     */
    @Suppress("UNUSED_PARAMETER")
    override fun onPause(activity: Activity) {}

    @Suppress("UNUSED_PARAMETER")
    override fun onResume(activity: Activity) {}

    @Suppress("UNUSED_PARAMETER")
    override fun onDestroy(activity: Activity) {}

    /**
     * The params string is stored whole as the app key, with no parsing or validation.
     */
    override fun setParams(orderNum: Int, params: String) {
        this.orderNum = orderNum
        appId = params
    }
}
