/*
 * Drives the app's ad layer end to end under Robolectric, one full app start per scenario.
 * startMain closes every running activity, drops the AdsManager singleton and sets how StandInAds
 * and Appodeal fill before Phone.startApp, so each start picks its ads from scratch. The tests
 * then poll with Phone.runUntil on the view in the ad frame, the sponsored label,
 * StandInAds.shown, dialogs, toasts and preferences. Fill and show-failure flags, published remote
 * config and consent status are global and outlive a test, so every test that changes them puts
 * them back, mostly in a finally block.
 */
package com.sylerel.medical.app.ads

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.ads.AppEventBus
import app.ads.AdsShowRequest
import com.appodeal.ads.Appodeal
import com.appodeal.ads.BannerView
import com.appodeal.ads.regulator.GDPRUserConsent
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.StandInAds
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import com.sylerel.medical.app.Phone
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import io.sentry.hints.j_2
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A new AdsManager, as at a process start (the singleton outlives Robolectric's Application). */
fun freshAdsManager() {
    // Nulling the private static s_AdsManager field makes the next access to AdsManager build a
    // new instance. Without this, the manager from the previous start would keep its loaded ads
    // and state across the restart.
    AdsManager::class.java.getDeclaredField("s_AdsManager").apply { isAccessible = true }.set(null, null)
}

/** The app started to its main list, the ad networks answering as set. */
fun startMain(admobFill: Boolean, appodealFill: Boolean): ItemsListActivity {
    // runCatching lets the loop go on when one controller's lifecycle call throws. Without this
    // teardown, activities from an earlier start would stay alive alongside the new one.
    Phone.controllers.forEach { runCatching { it.pause().stop().destroy() } }
    // The reset and both fill flags come before startApp, because the new manager begins loading
    // while the main activity is created.
    freshAdsManager()
    StandInAds.setFill(admobFill)
    Appodeal.setStandInFill(appodealFill)
    return Phone.startApp()
}

/**
 * adFrame is the container the manager puts its banner into. banner reads its first child, or null
 * while it is empty, and the tests tell the source by type: AdView from AdMob, BannerView from
 * Appodeal, anything else the app's own banner.
 */
fun adFrame(a: Activity): ViewGroup = a.findViewById(R.id.adFrame)
fun banner(a: Activity): View? = adFrame(a).let { if (it.childCount > 0) it.getChildAt(0) else null }

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h800dp")
class AdsTest {
    /** The rules from remote config start the networks; the first network that loads shows its banner, else cross-promotion. */
    @Test
    fun mainBannerFallsThroughNetworksToThePremiumBanner() {
        // Both networks fill, and AdMob's AdView wins. This means AdMob is asked first.
        var a = startMain(admobFill = true, appodealFill = true)
        // The label stays invisible for a network banner, and the rewarded ad has loaded as well.
        assertTrue(Phone.runUntil(5_000) { banner(a) is AdView })
        assertEquals(View.INVISIBLE, a.findViewById<View>(R.id.sponsoredText).visibility)
        assertTrue(AdsManager.adsManagerInstance.getRewardedAds() != null)

        // With AdMob empty, the fall-through reaches Appodeal.
        a = startMain(admobFill = false, appodealFill = true)
        assertTrue(Phone.runUntil(5_000) { banner(a) is BannerView })

        a = startMain(admobFill = false, appodealFill = false)
        // With neither filling, the frame still gets a view of another type, and the sponsored
        // label is shown for it.
        assertTrue(Phone.runUntil(5_000) { banner(a) != null && banner(a) !is BannerView })
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.sponsoredText).visibility)
    }

    /**
     * The wait for DetailActivity is longer than the others because an interstitial may be shown
     * between the tap and the article.
     */
    private fun openFirstArticle(a: ItemsListActivity): DetailActivity {
        val list = a.findViewById<RecyclerView>(R.id.item_list)
        assertTrue(Phone.runUntil(5_000) { list.childCount > 0 })
        list.getChildAt(0).findViewById<TextView>(R.id.textTitle).performClick()
        assertTrue(Phone.runUntil(10_000) { Phone.top() is DetailActivity })
        return Phone.top() as DetailActivity
    }

    /** A row's tap shows a due interstitial before the article opens; with none ready, or one failing to show, the article opens at once. */
    @Test
    fun interstitialBeforeOpeningAnArticle() {
        // The counter is reset and then raised five times. The test relies on this bringing the
        // cycle to where the next row tap makes an interstitial due.
        PreferencesHelper.resetCountFullscreenAds()
        repeat(5) { PreferencesHelper.incFullscreenAdsCycleCount(Phone.app) }
        // shown is the baseline of StandInAds.shown, and each later check counts from it.
        val shown = StandInAds.shown
        // Nothing has filled, so the article opens and the count does not move.
        openFirstArticle(startMain(admobFill = false, appodealFill = false))
        assertEquals(shown, StandInAds.shown)

        val m = startMain(admobFill = true, appodealFill = false)
        assertTrue(Phone.runUntil(5_000) { banner(m) is AdView })
        val article = openFirstArticle(m)
        // Exactly one interstitial was shown on the way to the article. The article then loads its
        // own AdMob banner.
        assertEquals(shown + 1, StandInAds.shown)
        assertTrue(Phone.runUntil(5_000) { banner(article) is AdView })

        // An interstitial that fails to show still lets the article open, from either network.
        StandInAds.setShowFails(true)
        Appodeal.setStandInShowFails(true)
        try {
            // Each new start needs five more increments, because the previous tap used up the due
            // interstitial.
            repeat(5) { PreferencesHelper.incFullscreenAdsCycleCount(Phone.app) }
            val admob = startMain(admobFill = true, appodealFill = false)
            assertTrue(Phone.runUntil(5_000) { banner(admob) is AdView })
            openFirstArticle(admob)
            // The count still rises by one, so a show attempt that fails is counted as shown.
            // openFirstArticle's own assertion proves the article opened anyway.
            assertEquals(shown + 2, StandInAds.shown)
            repeat(5) { PreferencesHelper.incFullscreenAdsCycleCount(Phone.app) }
            val appodeal = startMain(admobFill = false, appodealFill = true)
            assertTrue(Phone.runUntil(5_000) { banner(appodeal) is BannerView })
            openFirstArticle(appodeal)
        } finally {
            // Both failure flags are cleared even when an assertion throws, so later tests see
            // interstitials that show.
            StandInAds.setShowFails(false)
            Appodeal.setStandInShowFails(false)
        }
    }

    /** The rewarded-ad dialog: no ad gives the message; a watched ad unlocks the feature and goes on to it. */
    @Test
    fun rewardedAdDialogUnlocksTheFeature() {
        var a = startMain(admobFill = false, appodealFill = false)
        // clear_history is locked, so the menu item opens the rewarded-ad offer instead of
        // clearing.
        shadowOf(a).clickMenuItem(R.id.clear_history)
        // step lets the dialog from the menu click appear before the test reads the latest dialog.
        Phone.step()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Phone.step()
        // With no rewarded ad loaded, the positive button only toasts the message and leaves the
        // feature locked.
        assertEquals(a.getString(R.string.not_showing_rewarded_ads), ShadowToast.getTextOfLatestToast())
        assertFalse(PreferencesHelper.isHistoryDeleteActive(a))

        a = startMain(admobFill = true, appodealFill = false)
        // The test waits for the rewarded ad to be loaded before offering it; otherwise the no-ad
        // path would run again.
        assertTrue(Phone.runUntil(5_000) { AdsManager.adsManagerInstance.getRewardedAds() != null })
        shadowOf(a).clickMenuItem(R.id.exportData)
        Phone.step()
        val offer = ShadowDialog.getLatestDialog() as AlertDialog
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Watching the ad replaces the offer dialog, and export/import is unlocked.
        assertTrue(Phone.runUntil(5_000) { ShadowDialog.getLatestDialog() != offer })
        assertTrue(PreferencesHelper.isExportImportActive(a))

        shadowOf(a).clickMenuItem(R.id.clear_history)
        Phone.step()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        assertTrue(Phone.runUntil(5_000) { Phone.top() is PremiumBayActivity })
    }

    /** Cross-promotion from the promo data: the banner of its type, rotation after the show time, taps routed, clicked ones dropped. */
    @Test
    fun crossPromoBannerFromPromoData() {
        val server = MockWebServer()
        // Every request gets one TEXT banner with id 41. Its uri carries the share scheme and
        // text, and its definition is the text shown.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                MockResponse().setBody("""[{"adType": "BANNER", "id": 41, "bannerType": "TEXT", "uri": "share:Try it", "definition": "Share the app"}]""")
        }
        // Published settings without colours keep the app's own.
        FirebaseRemoteConfig.published["crosspromo_settings"] = "{\"showTimeout\": 1000}"
        // The published map is cleared right after the start, even if the start throws, so later
        // starts do not see these settings.
        val a = try { startMain(admobFill = false, appodealFill = false) } finally { FirebaseRemoteConfig.published.clear() }
        // The test waits until the startup ads have settled before switching promo links on.
        assertTrue(Phone.runUntil(5_000) { banner(a) != null })
        val config = j_2.h().getAppComponent()
        config.featurePromoLinks = true
        config.promoLinksUrl = server.url("/links.json").toString()
        // A fresh manager together with AdsShowRequest makes the ads be built again with the
        // promo-link settings just set.
        freshAdsManager()
        AppEventBus.getInstance().post(AdsShowRequest())
        fun text() = (banner(a) as? ViewGroup)?.findViewById<TextView>(R.id.text_crosspromo)?.text?.toString()
        // The promo data is fetched from the local server first, hence the longer wait.
        assertTrue(Phone.runUntil(15_000) { text() == "Share the app" })
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.sponsoredText).visibility)
        // The text colour is the app's own, since the published settings carry no colours.
        assertEquals(Color.parseColor("#5C16CC"), (banner(a) as ViewGroup).findViewById<TextView>(R.id.text_crosspromo).currentTextColor)

        val first = banner(a)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_000))
        // After the show time a new view replaces the first one. It has the same text, because the
        // data holds only one entry.
        assertTrue(Phone.runUntil(5_000) { banner(a) != first && text() == "Share the app" })

        adFrame(a).performClick()
        val share = shadowOf(a).nextStartedActivity
        // The tap starts a chooser whose inner intent shares the text after the share prefix, here
        // "Try it". The id 41 is recorded as clicked.
        assertEquals("Try it", share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(StaticData.LinkIdsClicked.contains(41))
        // The clicked entry is dropped, which leaves no promo link, so the frame falls back to an
        // ImageView that opens the premium screen.
        assertTrue(Phone.runUntil(5_000) { banner(a) is ImageView })
        banner(a)!!.performClick()
        assertTrue(Phone.runUntil(5_000) { Phone.top() is PremiumBayActivity })
        config.featurePromoLinks = false
        config.promoLinksUrl = ""
        server.shutdown()
    }

    /** The consent form's answer sets personalised ads; without consent AdMob asks for npa and Appodeal follows. */
    @Test
    fun consentSetsAdPersonalisation() {
        // npa reads the "npa" extra of AdMob's last request. Null means personalised ads; "1"
        // means non-personalised.
        fun npa() = StandInAds.lastRequest!!.getNetworkExtrasBundle(AdMobAdapter::class.java)?.getString("npa")
        // Consent is REQUIRED and a form is available, so the start shows the form, and its answer
        // turns the status into OBTAINED.
        UserMessagingPlatform.consentStatus = ConsentInformation.ConsentStatus.REQUIRED
        UserMessagingPlatform.formAvailable = true
        try {
            val a = startMain(admobFill = true, appodealFill = false)
            assertTrue(Phone.runUntil(5_000) { banner(a) is AdView })
            assertEquals(ConsentInformation.ConsentStatus.OBTAINED, UserMessagingPlatform.consentStatus)
            assertFalse(StaticData.isNonPersonalizedAds())
            assertEquals(GDPRUserConsent.Personalized, Appodeal.gdprUserConsent)
            AdsManager.adsManagerInstance.fillRewardedAds(a)
            // step lets the rewarded request go out before lastRequest is read.
            Phone.step()
            assertNull(npa())

            // Switching to non-personalised changes Appodeal's consent at once and adds npa=1 to
            // the next AdMob request.
            AdsManager.adsManagerInstance.setNonPersonalizedAdsStatus(a, true)
            assertEquals(GDPRUserConsent.NonPersonalized, Appodeal.gdprUserConsent)
            AdsManager.adsManagerInstance.fillRewardedAds(a)
            Phone.step()
            assertEquals("1", npa())
        } finally {
            // Consent is restored to NOT_REQUIRED without a form, so other tests start without the
            // consent form.
            UserMessagingPlatform.consentStatus = ConsentInformation.ConsentStatus.NOT_REQUIRED
            UserMessagingPlatform.formAvailable = false
        }
    }
}
