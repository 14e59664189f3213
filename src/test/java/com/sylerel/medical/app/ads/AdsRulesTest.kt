/*
 * Tests how the ads manager picks its rules and its networks, and how cross-promotion banners are
 * chosen. Each test edits the ads settings of the object returned by j_2.h().getAppComponent(),
 * and the saved values are written back after each test. initAds starts a fresh AdsManager on a
 * given rules JSON. run executes suspend code on a background dispatcher while Phone keeps the
 * main looper moving.
 */
package com.sylerel.medical.app.ads

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.appodeal.ads.Appodeal
import com.google.android.gms.ads.StandInAds
import com.sylerel.medical.app.Phone
import com.sylerel.medical.app.ads.adsnetworks.admob.InterstitialAdsHelperAdMob
import com.sylerel.medical.app.ads.adsnetworks.admob.RewardedAdsHelperAdMob
import com.sylerel.medical.app.ads.adsnetworks.appodeal.InterstitialAdsHelperAppodeal
import com.sylerel.medical.app.ads.adsnetworks.appodeal.RewardedAdsHelperAppodeal
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.AdsBannerCrossPromoHelperDefault
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.AdsBannerCrossPromoHelperText
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.NetworkManagerCrossPromo
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import io.sentry.hints.j_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdsRulesTest {
    /**
     * Read again on each access, so it reaches the current test's component.
     */
    private val config get() = j_2.h().getAppComponent()
    /**
     * Captured when JUnit creates the test instance, which happens once per test and before the
     * test changes anything.
     */
    private val savedRules = config.adsNetworksJson
    private val savedPromoLinksUrl = config.promoLinksUrl
    private val savedCrossPromoSettings = config.crossPromoSettings

    @After
    fun restoreConfig() {
        // Puts back the saved values so that later tests start from the original configuration.
        config.adsNetworksJson = savedRules
        config.promoLinksUrl = savedPromoLinksUrl
        config.crossPromoSettings = savedCrossPromoSettings
    }

    /** A new AdsManager started on the given rules (remote config adsNetworksData). */
    private fun initAds(rules: String): Activity {
        val a = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Set before the new manager is made, so its init reads these rules.
        config.adsNetworksJson = rules
        freshAdsManager()
        // init is suspending, and runBlocking completes it before the test inspects the manager.
        runBlocking { AdsManager.adsManagerInstance.init(a) }
        return a
    }

    /** Runs [block] as the app does, off the test thread, and the phone until it is done. */
    private fun run(block: suspend () -> Unit) {
        var done = false
        // The Default dispatcher keeps the block off the test thread, which runUntil keeps busy
        // stepping the main looper.
        CoroutineScope(Dispatchers.Default).launch { block(); done = true }
        // Fails the test if the block has not finished within 5 seconds.
        assertTrue(Phone.runUntil(5_000) { done })
    }

    @Test
    fun ruleIsTheCountrysElseTheFirstWithoutCountryElseTheLast() {
        // Builds one rule per country, and a null gives a JSON null. For example, XXX and null
        // give a two-rule array whose second rule has a null country.
        fun picked(vararg countries: String?) =
            initAds(countries.joinToString(",", "[", "]") { """{"iSO3Country": ${it?.let { "\"$it\"" }}}""" })
                .let { AdsManager.adsManagerInstance.currentRules!!.iSO3Country }
        // The rule naming the default country wins over an unmatched rule listed before it and
        // over a rule without a country.
        assertEquals(StaticData.DEFAULT_COUNTRY_ISO3_CODE, picked("XXX", StaticData.DEFAULT_COUNTRY_ISO3_CODE, null))
        // No country matches, so the first rule without a country is taken, and its country reads
        // null.
        assertEquals(null, picked("XXX", null, "YYY"))
        // With no match and no rule lacking a country, the last rule, YYY, is used.
        assertEquals("YYY", picked("XXX", "YYY"))
    }

    @Test
    fun aNetworkThatFailsToLoadFallsThroughToTheNextByOrder() {
        // AdMob requests get no fill here, while Appodeal requests do.
        StandInAds.setFill(false)
        Appodeal.setStandInFill(true)
        initAds("""[{"adsNetworkDataList": [{"classname": "AdsHelperAppodeal", "orderNum": 1, "params": "key"}],
            "adsNetworksRewarded": [{"classname": "RewardedAdsHelperAppodeal", "orderNum": 1, "params": {"unitId": "a"}},
                                    {"classname": "RewardedAdsHelperAdMob", "orderNum": 2, "params": {"unitId": "b"}}]}]""")
        // Right after init, the AdMob helper, which has the larger orderNum, holds the rewarded
        // slot.
        assertTrue(AdsManager.adsManagerInstance.getRewardedAds() is RewardedAdsHelperAdMob)
        // Delivers AdMob's failed load, which hands the slot to Appodeal, the next one by order.
        Phone.step()
        assertTrue(AdsManager.adsManagerInstance.getRewardedAds() is RewardedAdsHelperAppodeal)

        // Appodeal first: its load failing before any show hands the slot on as well.
        StandInAds.setFill(true)
        // AdMob now fills, so any hand-over below comes only from Appodeal's failures.
        initAds("""[{"adsNetworkDataList": [{"classname": "AdsHelperAppodeal", "orderNum": 1, "params": "key"}],
            "adsNetworksInterstitial": [{"classname": "InterstitialAdsHelperAppodeal", "orderNum": 2, "params": {"unitId": "a"}},
                                        {"classname": "InterstitialAdsHelperAdMob", "orderNum": 1, "params": {"unitId": "b"}}],
            "adsNetworksRewarded": [{"classname": "RewardedAdsHelperAppodeal", "orderNum": 2, "params": {"unitId": "a"}},
                                    {"classname": "RewardedAdsHelperAdMob", "orderNum": 1, "params": {"unitId": "b"}}]}]""")
        // Reads the manager's private interstitial list by reflection.
        fun interstitial() = AdsManager::class.java.getDeclaredField("interstitialAdsNetworks")
            .apply { isAccessible = true }.get(AdsManager.adsManagerInstance) as List<*>
        // Only the current interstitial helper is in the list. Appodeal, with orderNum 2, goes
        // first.
        assertTrue(interstitial().single() is InterstitialAdsHelperAppodeal)
        // Simulates an Appodeal interstitial load failure before any ad has been shown.
        Appodeal.standInLoadFailed(Appodeal.INTERSTITIAL)
        assertTrue(interstitial().single() is InterstitialAdsHelperAdMob)
        // The interstitial failure leaves the rewarded slot unchanged.
        assertTrue(AdsManager.adsManagerInstance.getRewardedAds() is RewardedAdsHelperAppodeal)
        Appodeal.standInLoadFailed(Appodeal.REWARDED_VIDEO)
        // The rewarded failure hands that slot to AdMob as well.
        assertTrue(AdsManager.adsManagerInstance.getRewardedAds() is RewardedAdsHelperAdMob)
    }

    /** With ads disabled the cross-promotion container is emptied and hidden. */
    @Test
    fun noCrossPromotionWithAdsDisabled() {
        val a = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Gives the frame one child, so that the container's emptying can be seen.
        val frame = FrameLayout(a).apply { addView(View(a)) }
        // Marks the ads-removal purchase as bought.
        PreferencesHelper.savePurchase(a, PreferencesHelper.Purchase.DISABLE_ADS, true)
        run { AdsManager.showCrossPromoBanner(a, frame) {} }
        // Resets the purchase before the asserts, so a failing assert cannot leave ads disabled
        // for later tests.
        PreferencesHelper.savePurchase(a, PreferencesHelper.Purchase.DISABLE_ADS, false)
        assertEquals(0, frame.childCount)
        // The container is hidden as well as emptied.
        assertEquals(View.GONE, frame.visibility)
    }

    /** The promo pick skips clicked banners and the app's own, and gives the premium banner once per interval. */
    @Test
    fun promoPickAndInterval() {
        val server = MockWebServer()
        // Every request gets the same four links: a text banner, an already clicked one, the app's
        // own, and an interstitial.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("""[
                {"adType": "BANNER", "id": 51, "bannerType": "TEXT", "uri": "https://example.com/other"},
                {"adType": "BANNER", "id": 52, "bannerType": "GLIDE", "uri": "https://example.com/clicked"},
                {"adType": "BANNER", "id": 53, "bannerType": "GLIDE", "uri": "https://example.com/${Phone.app.packageName}"},
                {"adType": "INTERSTITIAL", "id": 54, "bannerType": "GLIDE", "uri": "https://example.com/full"}]""")
        }
        val a = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Cross-promotion now fetches its links from the local server.
        config.promoLinksUrl = server.url("/links.json").toString()
        // Shows a premium banner after every two ordinary picks.
        config.crossPromoSettings = config.crossPromoSettings.copy(crossPromoBannerInterval = 2)
        // Link 52 counts as already clicked, so it is skipped.
        StaticData.LinkIdsClicked = mutableListOf(52)
        val crossPromo = NetworkManagerCrossPromo()
        // init fetches the links before any banner is created.
        runBlocking { crossPromo.init(a) }
        val picks = ArrayList<Any?>()
        // Makes six picks, each run off the test thread, and records the class of each created
        // banner, or null.
        repeat(6) { run { picks.add(crossPromo.createBanner(a, FrameLayout(a), "") {}?.javaClass) } }
        val text = AdsBannerCrossPromoHelperText::class.java
        val premium = AdsBannerCrossPromoHelperDefault::class.java
        // Link 51 is the only eligible banner, so it fills the ordinary picks, and every third
        // pick is the premium default banner.
        assertEquals(listOf(text, text, premium, text, text, premium), picks)
        server.shutdown()
    }
}
