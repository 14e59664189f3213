/*
 * Picks and creates ads from a JSON list of rules read at init. One rule is chosen, and the
 * network managers named by its entries are connected, remembered in networks and initialised. For
 * each ad kind, the enabled entry with the highest orderNum whose manager creates an ad wins.
 * Managers register their helpers by class name in four registries through connectNetwork, and
 * rule entries look helpers up there. A failing entry is marked is_disabled in currentRules so
 * later searches pass it by. Until init succeeds, getBanner, getRewardedAds and
 * showInterstitialAds give null or just run the callback.
 */
package com.sylerel.medical.app.ads

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sylerel.medical.app.ads.adsnetworks.admob.NetworkManagerAdMob
import com.sylerel.medical.app.ads.adsnetworks.appodeal.NetworkManagerAppodeal
import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import com.sylerel.medical.app.ads.adsnetworks.base.InterstitialAdsHelper
import com.sylerel.medical.app.ads.adsnetworks.base.NetworkManagerBase
import com.sylerel.medical.app.ads.adsnetworks.base.RewardedAdsHelper
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.NetworkManagerCrossPromo
import com.sylerel.medical.app.ads.models.AdsNetworkBanner
import com.sylerel.medical.app.ads.models.AdsNetworkInterstitial
import com.sylerel.medical.app.ads.models.AdsNetworksRewarded
import com.sylerel.medical.app.ads.models.AdsNetworksRule
import com.sylerel.medical.app.data.models.Link
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import io.sentry.hints.j_2
import java.lang.reflect.Type
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import app.util2.Logger2.logErrorWithCause

/**
 * The constructor is private, and the single instance comes from adsManagerInstance in the
 * companion.
 */
class AdsManager private constructor() {

    /**
     * This is the rule that getRules chose during init. Its entries' is_disabled flags are changed
     * in place when an ad fails, and every later fill and banner search reads those flags.
     */
    var currentRules: AdsNetworksRule? = null

    /**
     * This holds every rule parsed from the JSON and is replaced as a whole in init.
     */
    private var adsNetworksRules: MutableList<AdsNetworksRule> = mutableListOf()

    /**
     * Each of these two lists holds at most one helper, because each fill clears its list and
     * stops after the first ad it creates.
     */
    private val interstitialAdsNetworks: MutableList<InterstitialAdsHelper> = mutableListOf()
    private val rewardedAds: MutableList<RewardedAdsHelper> = mutableListOf()

    /**
     * These registries are keyed by the classname strings used in rule entries. Network managers
     * put their helpers here through the connect calls in connectNetwork.
     */
    private val registeredParams = HashMap<String, NetworkManagerBase>()
    private val registeredBanners = HashMap<String, NetworkManagerBase>()
    private val registeredInterstitial = HashMap<String, NetworkManagerBase>()
    private val registeredRewarded = HashMap<String, NetworkManagerBase>()


    /**
     * These are the managers reached by pause, resume, destroy and setNonPersonalizedAdsStatus. It
     * is a set, so a manager named by several entries appears once. Copy-on-write lets those loops
     * iterate over a snapshot while init adds on another dispatcher.
     */
    private val networks = CopyOnWriteArraySet<NetworkManagerBase>()

    /**
     * This is set only after a whole init succeeds. An empty JSON string or a throw leaves it
     * false, so init will run again.
     */
    private var isInit: Boolean = false

    /**
     * The registries must be filled this way before any rule entry is looked up by classname.
     */
    private fun connectNetwork(network: NetworkManagerBase) {
        network.connectParams(registeredParams)
        network.connectBanners(registeredBanners)
        network.connectInterstitial(registeredInterstitial)
        network.connectRewarded(registeredRewarded)
    }

    /**
     * Rebuilds the interstitial list from enabled entries, tried from the highest orderNum down.
     * Example: entries A (3), B (2) and C (1); if A's manager throws, A is disabled and B is
     * tried. Once B yields a helper the loop stops and C is never created.
     */
    fun fillInterstitialAdsNetworks(context: Context) {
        // This disables the first entry in currentRules with the same unitId, matched by unitId
        // rather than by identity.
        val disableAdsNetwork: (AdsNetworkInterstitial) -> Unit = { adsNetworksFullscreen ->
            val list =
                currentRules!!.adsNetworksInterstitial.filter { it.params.unitId == adsNetworksFullscreen.params.unitId }
            if (list.isNotEmpty()) {
                list[0].is_disabled = true
            }
        }
        // The list is cleared first so that a refill after a failure drops the failed helper.
        interstitialAdsNetworks.clear()
        currentRules?.let { rules ->
            val list = rules.adsNetworksInterstitial.sortedByDescending { it.orderNum }
                .filter { !it.is_disabled }
            for (adsNetworksFullscreen in list) {
                // An entry whose classname has no registered helper is skipped without disabling
                // it.
                val adsNetworkFullscreenHelper =
                    registeredInterstitial[adsNetworksFullscreen.classname]
                if (adsNetworkFullscreenHelper != null) {
                    var adsFullscreenOPL: InterstitialAdsHelper? = null
                    try {
                        adsFullscreenOPL = adsNetworkFullscreenHelper.createInterstitial(
                            context,
                            adsNetworksFullscreen.params.unitId
                        ) {
                            // When the helper invokes this callback, the entry is disabled and the
                            // list is rebuilt, which moves on to the next enabled entry.
                            disableAdsNetwork(adsNetworksFullscreen)
                            fillInterstitialAdsNetworks(context)
                        }
                    } catch (t: Throwable) {
                        // A throwing create disables the entry, and the loop carries on with the
                        // next one.
                        disableAdsNetwork(adsNetworksFullscreen)
                    }
                    if (adsFullscreenOPL != null) {
                        interstitialAdsNetworks.add(adsFullscreenOPL)
                        break
                    }
                }
            }
        }
    }

    /**
     * This follows the same scheme as fillInterstitialAdsNetworks, applied to rewardedAds and the
     * rule's rewarded entries.
     */
    fun fillRewardedAds(context: Context) {
        val disableAdsNetwork: (AdsNetworksRewarded) -> Unit = { adsNetworksRewarded ->
            val list =
                currentRules!!.adsNetworksRewarded.filter { it.params.unitId == adsNetworksRewarded.params.unitId }
            if (list.isNotEmpty()) {
                list[0].is_disabled = true
            }
        }
        rewardedAds.clear()
        currentRules?.let { rules ->
            val list = rules.adsNetworksRewarded.sortedByDescending { it.orderNum }
                .filter { !it.is_disabled }
            for (adsNetworksRewarded in list) {
                val adsNetworkRewardedHelper =
                    registeredRewarded[adsNetworksRewarded.classname]
                if (adsNetworkRewardedHelper != null) {
                    var adsRewardedOPL: RewardedAdsHelper? = null
                    try {
                        adsRewardedOPL = adsNetworkRewardedHelper.createRewarded(
                            context,
                            adsNetworksRewarded.params.unitId
                        ) {
                            disableAdsNetwork(adsNetworksRewarded)
                            fillRewardedAds(context)
                        }
                    } catch (t: Throwable) {
                        disableAdsNetwork(adsNetworksRewarded)
                    }
                    if (adsRewardedOPL != null) {
                        rewardedAds.add(adsRewardedOPL)
                        break
                    }
                }
            }
        }
    }

    // Rule for the default country, else the first rule without a country (or the last rule)
    private fun getRules(): AdsNetworksRule? {
        val countryCode = StaticData.DEFAULT_COUNTRY_ISO3_CODE
        var found = false
        var result: AdsNetworksRule? = null
        // Example: rules [FRA, null, DEU] with default DEU give the DEU rule.
        for (rule in adsNetworksRules) {
            if (rule.iSO3Country != null && rule.iSO3Country == countryCode) {
                found = true
                result = rule
                break
            }
        }
        if (!found) {
            // With default USA, the rules [FRA, null, DEU] stop at the null-country rule. Rules
            // [FRA, DEU] give DEU, the last one, and an empty list gives null.
            for (rule in adsNetworksRules) {
                result = rule
                if (rule.iSO3Country == null) {
                    break
                }
            }
        }
        return result
    }

    /**
     * This runs on Dispatchers.Default. It connects the built-in managers first, so the registries
     * are filled before the rule's data, interstitial, banner and rewarded entries are looked up
     * and their managers collected.
     */
    private suspend fun initializeAdsNetworks(activity: Activity) {
        withContext(Dispatchers.Default) {
            connectNetwork(NetworkManagerAdMob())
            connectNetwork(NetworkManagerAppodeal())

            // The cross-promo manager is connected only when featurePromoLinks is set. Its banner
            // helper joins networks even if no rule names it.
            if (j_2.h().getAppComponent().featurePromoLinks) {
                connectNetwork(NetworkManagerCrossPromo())
                registeredBanners["AdsBannerCrossPromoHelper"]
                    ?.let {
                        networks.add(it)
                    }
            }

            // With no chosen rule, nothing is added from rules and no manager is initialised,
            // including the cross-promo one added above.
            currentRules?.let { rules ->
                for (adsNetworkData in rules.adsNetworkDataList) {
                    registeredParams[adsNetworkData.classname]?.let {
                        // The entry's params are passed as a string, which is empty when they are
                        // null.
                        it.setParams(
                            adsNetworkData.orderNum,
                            adsNetworkData.params ?: ""
                        )
                        networks.add(it)
                    }
                }

                for (adsNetworksFullscreen in rules.adsNetworksInterstitial) {
                    registeredInterstitial[adsNetworksFullscreen.classname]?.let {
                        networks.add(it)
                    }
                }

                for (adsNetworksBanner in rules.adsNetworksBanner) {
                    registeredBanners[adsNetworksBanner.classname]?.let {
                        networks.add(it)
                    }
                }

                for (adsNetworksRewarded in rules.adsNetworksRewarded) {
                    registeredRewarded[adsNetworksRewarded.classname]?.let {
                        networks.add(it)
                    }
                }

                // networks is a set, so a manager named by several rules is added and
                // initialised once. Managers are initialised in ascending orderNum, the reverse of
                // the order ads are picked in.
                networks.sortedBy { it.orderNum }.forEach { networkManagerBase ->
                    networkManagerBase.init(activity)
                }
            }
        }
    }

    /**
     * Calls onDestroy on every manager in networks. The lists, registries and isInit are left as
     * they are.
     */
    fun destroy(activity: Activity) {
        for (network in networks) {
            network.onDestroy(activity)
        }
    }

    /**
     * Returns a banner from the highest-ordered enabled entry whose helper creates one. It gives
     * null before init, on screens 480 dp high or less, or when every entry fails. When a created
     * banner calls back, its entry is disabled and nextAdsNetwork runs, so a caller that asks
     * again gets the next entry.
     */
    suspend fun getBanner(
        activity: AppCompatActivity,
        parentFrameAds: ViewGroup,
        nextAdsNetwork: () -> Unit
    ): AdsBannerBaseHelper? {
        return withContext(Dispatchers.Default) {
            if (!isInit) {
                return@withContext null
            }
            // No banners on small screens
            if (activity.resources.configuration.screenHeightDp <= 480) {
                return@withContext null
            }
            // A throwing create skips this assignment and leaves the value null, since the loop
            // breaks at the first non-null banner.
            var adsBannerOPL: AdsBannerBaseHelper? = null
            // Unlike the fill methods, this only disables the entry and rebuilds nothing, leaving
            // any retry to nextAdsNetwork.
            val bannerAdsCallback: (AdsNetworkBanner) -> Unit = { adsNetworksBanner ->
                val list =
                    currentRules!!.adsNetworksBanner.filter { it.params.unitId == adsNetworksBanner.params.unitId }
                if (list.isNotEmpty()) {
                    list[0].is_disabled = true
                }
            }
            currentRules?.let { rules ->
                val list =
                    rules.adsNetworksBanner.sortedByDescending { it.orderNum }
                        .filter { !it.is_disabled }
                for (adsNetworksBanner in list) {
                    val adsNetworkBannerHelper =
                        registeredBanners[adsNetworksBanner.classname]
                    if (adsNetworkBannerHelper != null) {
                        try {
                            adsBannerOPL = adsNetworkBannerHelper.createBanner(
                                activity, parentFrameAds, adsNetworksBanner.params.unitId
                            ) {
                                bannerAdsCallback(adsNetworksBanner)
                                nextAdsNetwork()
                            }
                        } catch (t: Throwable) {
                            bannerAdsCallback(adsNetworksBanner)
                        }
                        if (adsBannerOPL != null) {
                            // The sponsored-text setup runs on the main thread, and then the
                            // search stops at this banner.
                            withContext(Dispatchers.Main.immediate) {
                                setBannerSponsoredTextVisibility(activity, adsNetworkBannerHelper)
                            }
                            break
                        }
                    }
                }
            }
            adsBannerOPL
        }
    }

    /**
     * Creates a banner from the helper registered as AdsBannerCrossPromoHelper, with an empty unit
     * id, and returns null when none is registered. Unlike getBanner, it checks neither isInit nor
     * screen height.
     */
    suspend fun getCrossPromoBanner(
        activity: Activity,
        parentFrameAds: ViewGroup,
        createEventShowCrossPromo: () -> Unit
    ): AdsBannerBaseHelper? {
        return withContext(Dispatchers.Default) {
            var result :AdsBannerBaseHelper? = null
            val networkManagerBase = registeredBanners["AdsBannerCrossPromoHelper"]
            networkManagerBase?.let {
                result = networkManagerBase.createBanner(
                    activity,
                    parentFrameAds,
                    ""
                ) {
                    createEventShowCrossPromo()
                }
                withContext(Dispatchers.Main.immediate) {
                    setCrossPromoSponsoredTextVisibility(activity, networkManagerBase)
                }
            }
            result
        }
    }

    /**
     * Returns the single rewarded helper kept by fillRewardedAds without checking whether it is
     * ready. It gives null before init or when no entry produced one.
     */
    fun getRewardedAds(): RewardedAdsHelper? {
        if (!isInit) return null
        return if (rewardedAds.isNotEmpty()) {
            rewardedAds.first()
        } else {
            null
        }
    }

    companion object {

        /**
         * The field is volatile so that the double-checked lock in adsManagerInstance sees a fully
         * constructed instance.
         */
        @Volatile
        private var s_AdsManager: AdsManager? = null

        suspend fun showBayPremiumBanner(
            activity: Activity,
            adsContainer: ViewGroup
        ) {
            withContext(Dispatchers.Main) {
                showBayPremiumBannerBody(activity, adsContainer)
            }
        }

        suspend fun showCrossPromoBannerAds(
            activity: Activity,
            adsContainer: ViewGroup,
            link: Link
        ) {
            withContext(Dispatchers.Main) {
                showCrossPromoBannerAdsInternal(activity, adsContainer, link)
            }
        }

        /**
         * Asks getCrossPromoBanner for a banner, and only when one comes back clears the container
         * on Main and shows it. A null result leaves the container untouched.
         */
        suspend fun showCrossPromoBannerAdsNew(
            activity: Activity,
            adsContainer: ViewGroup,
            createEventShowCrossPromo: () -> Unit
        ) {
            adsManagerInstance
                .getCrossPromoBanner(
                    activity,
                    adsContainer
                ) {
                    createEventShowCrossPromo()
                }?.let {
                    withContext(Dispatchers.Main) {
                        // The new banner replaces the one shown before.
                        adsContainer.removeAllViews()
                        showCrossPromoBannerAdsNewBanner(it, activity)
                    }
                }
        }

        /**
         * The unsynchronised check skips the lock once the instance exists. The second check
         * inside the lock stops two threads from each creating one.
         */
        @JvmStatic
        val adsManagerInstance: AdsManager
            get() {
                if (s_AdsManager == null) {
                    synchronized(AdsManager::class.java) {
                        if (s_AdsManager == null) {
                            s_AdsManager = AdsManager()
                        }
                    }
                }
                return s_AdsManager!!
            }

        suspend fun showCrossPromoBanner(
            activity: Activity,
            adsContainer: ViewGroup,
            createEventShowCrossPromo: () -> Unit
        ) {
            // Started on Main, as it sets the container's visibility; the block moves its own work
            // off the main thread.
            withContext(Dispatchers.Main) {
                showCrossPromoBannerBody(
                    activity,
                    adsContainer,
                    createEventShowCrossPromo
                )
            }
        }

        enum class Place(val id: String) {
            History("history"),
            ScannerOnline("scanner_online"),
            ScannerImage("scanner_image"),
            PdfExport("pdf_export"),
            ExportImport("export_import");

            companion object {
                /**
                 * Each known string maps to the constant with that id. Anything else also falls
                 * back to History.
                 */
                fun getPlaceFromSting(place: String): Place {
                    return when (place) {
                        "pdf_export" -> PdfExport
                        "scanner_online" -> ScannerOnline
                        "history" -> History
                        "export_import" -> ExportImport
                        "scanner_image" -> ScannerImage
                        else -> History
                    }
                }
            }
        }

        const val TAG = "AdsManager"
        var countCrossPromoShow = 0
    }

    /**
     * Loads the rules once from adsNetworksJson, picks currentRules, initialises the networks,
     * fills the interstitial and rewarded lists and only then sets isInit. An empty string does
     * nothing, and a throw at any step is logged and recorded, so both leave isInit false.
     */
    suspend fun init(activity: Activity) {
        withContext(Dispatchers.Default) {
            if (isInit) return@withContext
            // The TypeToken keeps the List's element type, which Gson needs in order to build
            // AdsNetworksRule objects instead of maps.
            val listType: Type = object : TypeToken<List<AdsNetworksRule>>() {}.type
            val adsJSON = j_2.h().getAppComponent().adsNetworksJson
            if (adsJSON.isNotEmpty()) {
                try {
                    adsNetworksRules = Gson().fromJson(adsJSON, listType)
                    // The rule must be chosen before initializeAdsNetworks, since the networks and
                    // fills read currentRules.
                    currentRules = getRules()
                    initializeAdsNetworks(activity)
                    // The fills come after initializeAdsNetworks because they look helpers up in
                    // the registries it has just filled.
                    fillInterstitialAdsNetworks(activity)
                    fillRewardedAds(activity)
                    isInit = true
                } catch (t: Throwable) {
                    logErrorWithCause(TAG, "init adsManager error", t)
                    FirebaseCrashlytics.getInstance().recordException(t)
                }
            }
        }
    }

    /**
     * Forwards the pause to each manager in networks, which is empty before init.
     */
    fun pause(activity: Activity) {
        for (network in networks) network.onPause(activity)
    }

    fun resume(activity: Activity) {
        for (network in networks) network.onResume(activity)
    }

    /**
     * The flag is saved in StaticData before it is passed to each manager in networks. Before init
     * there may be no managers, so only the saved value changes.
     */
    fun setNonPersonalizedAdsStatus(context: Context, nonPersonalized: Boolean) {
        StaticData.loadData(context)
        StaticData.saveNonPersonalizedAds(context, nonPersonalized)
        for (network in networks) network.setNonPersonalizedAdsStatus(context, nonPersonalized)
    }

    /**
     * Shows a ready interstitial when allowed and otherwise calls afterFullscreenShow here, on
     * Dispatchers.Default. When the inner showInterstitialAds clears needAfterShow, that call is
     * left to it.
     */
    suspend fun showInterstitialAds(activity: Activity, afterFullscreenShow: () -> Unit) = withContext(Dispatchers.Default)
    {
        if (!isInit || PreferencesHelper.isAdsDisabled(activity)) {
            afterFullscreenShow()
            return@withContext
        }
        // Only one helper can be in the list, so this is that helper when it is ready, or null
        // otherwise.
        val ads = interstitialAdsNetworks.firstOrNull { it.isReady() }
        // Stays true while afterFullscreenShow still has to be called here
        var isShowed = true
        if (ads != null) {
            // isReady is checked again just before showing, together with the preference that
            // decides whether a fullscreen ad is due now.
            if (ads.isReady() && PreferencesHelper.isNeedFullscreenAdsShow(activity)) {
                withContext(Dispatchers.Main) {
                    // The BooleanRef lets the called function report back through a mutable
                    // holder. It starts true, so afterFullscreenShow still runs if nothing clears
                    // it.
                    val needAfterShow = Ref.BooleanRef().apply { element = true }
                    showInterstitialAds(ads, activity, afterFullscreenShow, needAfterShow)
                    isShowed = needAfterShow.element
                }
            }
        }
        if (isShowed) {
            afterFullscreenShow()
        }
    }
}
