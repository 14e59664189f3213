/*
 * Supplies the cross-promotion ad network, which shows this app's own promo banners instead of
 * third-party ads. init loads a JSON link list (remote URL first, then a cached file, then the
 * bundled raw resource) and configureAds keeps the banner entries. Each createBanner call asks
 * getBannerData for a weighted random banner and builds a Glide, Lottie or Text banner helper for
 * it, or a default helper when none is returned. Two fields change over time:
 * failedLoadCrossPromo, which a reported error sets, and countCrossPromoShow, which limits how
 * many banners are shown in a row.
 */
package com.sylerel.medical.app.ads.adsnetworks.crosspromo

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.sylerel.medical.app.ads.AdsConst
import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import com.sylerel.medical.app.ads.adsnetworks.base.InterstitialAdsHelper
import com.sylerel.medical.app.ads.adsnetworks.base.NetworkManagerBase
import com.sylerel.medical.app.ads.adsnetworks.base.RewardedAdsHelper
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.extension.getBanner
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.extension.hasBayPremiumSign
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.extension.hasHttpSign
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.extension.hasShareSign
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.extension.rebuildPremiumSourceUrl
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.extension.rebuildShareUrl
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.helper.JsonHelper
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.models.BannerData
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import io.sentry.hints.j_2
import java.util.Random
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util2.Logger2
import org.json.JSONArray
import org.json.JSONException
import utils.goToLink
import utils.shareText

class NetworkManagerCrossPromo : NetworkManagerBase {
    /**
     * Set to true by the banner event listener on error; once true, getBannerData returns only
     * null, and nothing in this class sets it back.
     */
    var failedLoadCrossPromo = false
    /**
     * Int.MAX_VALUE until setParams assigns the configured order.
     */
    override var orderNum: Int = Int.MAX_VALUE

    /**
     * Counts getBannerData calls since the last reset; see the interval check there.
     */
    private var countCrossPromoShow = 0
    /**
     * Filled only by configureAds, so it stays empty if init found no JSON.
     */
    private val banners = arrayListOf<BannerData>()

    override fun connectParams(registeredParams: MutableMap<String, NetworkManagerBase>) {
        registeredParams["AdsHelperCrossPromo"] = this
    }

    override fun connectBanners(registeredBanners: MutableMap<String, NetworkManagerBase>) {
        registeredBanners["AdsBannerCrossPromoHelper"] = this
    }

    override fun getNetwork(): AdsConst.NETWORKS {
        return AdsConst.NETWORKS.CROSS_PROMO
    }

    /**
     * The params string is ignored; only the order number is kept.
     */
    override fun setParams(orderNum: Int, params: String) {
        this.orderNum = orderNum
    }

    override suspend fun init(activity: Activity) {
        // Remote links first, then the cached file, then the bundled raw resource
        val appContext = MyApplication.appContext
        var json = JsonHelper.getJsonObject(j_2.h().getAppComponent().promoLinksUrl)
        if (json != null) {
            // Only a successful remote result is written to the cache file, so the file holds the
            // last good remote copy.
            JsonHelper.setJsonToFile(activity, json)
        } else {
            json = JsonHelper.getJsonFromFile(activity)
        }
        if (json == null) {
            // Used when neither the remote copy nor the cache gave any JSON.
            json = JsonHelper.getJsonFromRaw(activity, R.raw.links)
        }
        if (json != null) {
            configureAds(json)
        }
    }

    /**
     * Expects a JSON array of objects; on a JSONException the banners parsed before the bad
     * element stay in the list.
     */
    private fun configureAds(json: String) {
        try {
            val array = JSONArray(json)
            val len = array.length()
            for (i in 0 until len) {
                val jData = array.getJSONObject(i)
                val def = jData.optString("adType")
                // Entries whose adType is not the banner format are skipped.
                if (def == AdsConst.AD_FORMAT.BANNER.toString()) {
                    banners.add(getBanner(jData))
                } else {
                    Logger2.logLevel
                }
            }
        } catch (e: JSONException) {
            Logger2.logErrorWithCause(TAG, "configureAds", e)
        }
    }

    /**
     * Runs on Dispatchers.Default; returns null when loading has failed, when the show interval is
     * used up, or when no banner passes the filters.
     */
    private suspend fun getBannerData(): BannerData? {
        return withContext(Dispatchers.Default) {
            if (failedLoadCrossPromo) {
                null
            } else {
                val shownCount = countCrossPromoShow++
                val appContext = MyApplication.appContext
                // With an interval of 3, calls with shownCount 0, 1 and 2 may return a banner; the
                // fourth call resets the counter and returns null, and the fifth starts again at
                // 0.
                if (shownCount < j_2.h().getAppComponent().crossPromoSettings.crossPromoBannerInterval) {
                    var bannerData: BannerData? = null
                    val list = arrayListOf<BannerData>()
                    // Skip banners already clicked and the listing of this app itself
                    for (b in banners) {
                        if (!StaticData.LinkIdsClicked.contains(b.id)) {
                            if (!b.uri.contains(appContext.packageName)) {
                                list.add(b)
                            }
                        }
                    }
                    if (list.isNotEmpty()) {
                        // Shuffling first, then sorting by descending weight, keeps the highest
                        // weights at the top and leaves equal weights in random order, because the
                        // sort is stable.
                        list.shuffle()
                        if (list.size > 1) {
                            list.sortByDescending { it.priority.weight() }
                        }
                        // Picks uniformly among the first ten after sorting: with 15 candidates an
                        // index from 0 to 9, with 3 candidates from 0 to 2.
                        val idx = Random().nextInt(min(list.size, 10))
                        bannerData = list[idx]
                    }
                    bannerData
                } else {
                    countCrossPromoShow = 0
                    null
                }
            }
        }
    }

    /**
     * Switches to the main thread to build the helper views; the banner choice itself runs on
     * Dispatchers.Default.
     */
    override suspend fun createBanner(
        activity: Activity,
        parentFrameAds: ViewGroup,
        unitId: String,
        disableAndNextAdsNetwork: () -> Unit
    ): AdsBannerBaseHelper? {
        return withContext(Dispatchers.Main) {
            val bannerData = getBannerData()
            // The semicolon ends the if, so disableAndNextAdsNetwork runs on every event, while
            // the failure flag is set only when isError is true.
            val crossPromoEventListener: (Boolean) -> Unit =
                { isError -> if (isError) failedLoadCrossPromo = true; disableAndNextAdsNetwork.invoke() }
            // Routes a click by the URL's marker: an http link opens, a premium marker starts
            // PremiumBayActivity with a rebuilt source, and a share marker shares rebuilt text;
            // any other URL does nothing.
            val clickBannerListener = { bannerUrl: String ->
                if (bannerUrl.hasHttpSign) {
                    parentFrameAds.context.goToLink(bannerUrl)
                } else if (bannerUrl.hasBayPremiumSign) {
                    val source = bannerUrl.rebuildPremiumSourceUrl()
                    val premiumIntent = PremiumBayActivity.getIntent(activity, "from_banner", source)
                    activity.startActivity(premiumIntent)
                } else if (bannerUrl.hasShareSign) {
                    val share = bannerUrl.rebuildShareUrl()
                    activity.shareText(share)
                }
            }
            // A null choice still gives a helper, the default one, which gets only the event
            // listener.
            if (bannerData == null) {
                AdsBannerCrossPromoHelperDefault(parentFrameAds, crossPromoEventListener)
            } else {
                when (bannerData.bannerType) {
                    AdsConst.CROSS_BANNER_TYPE.GLIDE ->
                        AdsBannerCrossPromoHelperGlide(
                            parentFrameAds,
                            bannerData,
                            crossPromoEventListener,
                            clickBannerListener
                        )
                    AdsConst.CROSS_BANNER_TYPE.LOTTIE ->
                        AdsBannerCrossPromoHelperLottie(
                            parentFrameAds,
                            bannerData,
                            crossPromoEventListener,
                            clickBannerListener
                        )
                    AdsConst.CROSS_BANNER_TYPE.TEXT ->
                        AdsBannerCrossPromoHelperText(
                            parentFrameAds,
                            bannerData,
                            crossPromoEventListener,
                            clickBannerListener
                        )
                }
            }
        }
    }

    /**
     * Registers nothing, so this manager is not added to the interstitial map.
     */
    override fun connectInterstitial(registeredInterstitial: MutableMap<String, NetworkManagerBase>) {
    }

    override fun createInterstitial(
        context: Context,
        adUnitId: String,
        disableAndNextAdsNetwork: () -> Unit
    ): InterstitialAdsHelper {
        TODO("Not yet implemented")
    }

    /**
     * Registers nothing, so this manager is not added to the rewarded map.
     */
    override fun connectRewarded(registeredRewarded: MutableMap<String, NetworkManagerBase>) {
    }

    override fun createRewarded(
        context: Context,
        adUnitId: String,
        disableAndNextAdsNetwork: () -> Unit
    ): RewardedAdsHelper {
        TODO("Not yet implemented")
    }

    override fun setNonPersonalizedAdsStatus(context: Context, nonPersonalized: Boolean) {
    }

    override fun onPause(activity: Activity) {}

    override fun onResume(activity: Activity) {}

    override fun onDestroy(activity: Activity) {}

    /**
     * The sponsored label is always reported as visible for this network.
     */
    override fun getSponsoredTextVisible(): Int {
        return View.VISIBLE
    }

    companion object {
        const val TAG = "NetworkManagerCrossPromo"
    }
}
