/*
 * Drives the app from the FirstPrepare launcher to ItemsListActivity under Robolectric and checks
 * what that start shows. start writes default shared preferences before the launch, so each test
 * sets the counters and flags the rate dialog reads. It then waits for the list and for a fragment
 * tagged dlgRate. The rate tests click through the dialog's two branches and read the last intent
 * in Phone.sent. The gating test varies the start count, the article flag and the first-start date
 * against a remote-config day threshold. The referrer test feeds a campaign string and reads the
 * analytics log.
 */
package com.sylerel.medical.app.ui.mainscreen

import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import com.google.android.finsky.externalreferrer.GetInstallReferrerService
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import com.sylerel.medical.app.Phone
import com.sylerel.medical.app.ui.splashscreen.FirstPrepare
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.TimeUnit

/** What the main screen does as the app starts: the rate dialog and the install referrer. */
@RunWith(RobolectricTestRunner::class)
class MainStartTest {
    /** Starts the app (with these stored settings) and returns the rate dialog it shows, if any. */
    private fun start(vararg prefs: Pair<String, Any>): DialogFragment? {
        Phone.boot()
        val edit = PreferenceManager.getDefaultSharedPreferences(Phone.app).edit()
        // Only Int, Long and Boolean values are handled; any other type reaches the Boolean cast
        // and throws ClassCastException, so a String setting fails the test here.
        prefs.forEach { (k, v) -> if (v is Int) edit.putInt(k, v) else if (v is Long) edit.putLong(k, v) else edit.putBoolean(k, v as Boolean) }
        // commit stores the values synchronously, before the launch below reads them.
        edit.commit()
        Phone.start(FirstPrepare::class.java)
        assertTrue(Phone.runUntil(30_000) { Phone.top() is ItemsListActivity })
        val a = Phone.top() as ItemsListActivity
        // The result of this wait is ignored: a start with no dialog runs the two seconds out and
        // returns null below, which is what the negative cases assert.
        Phone.runUntil(2_000) { a.supportFragmentManager.findFragmentByTag("dlgRate") != null }
        return a.supportFragmentManager.findFragmentByTag("dlgRate") as DialogFragment?
    }

    @Test
    fun rateDialogLeadsToTheStore() {
        val rate = start("firststartcount" to 3, "detailsstartrate" to true)!! // after three starts
        val view = rate.dialog!!.window!!.decorView
        view.findViewById<View>(R.id.btnRateYes).performClick()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.layoutStore).visibility)
        view.findViewById<View>(R.id.btnOkSureStore).performClick()
        Phone.step()
        // The Yes path ends in a view intent for this app's own store page, built from its package
        // name.
        assertEquals("market://details?id=" + Phone.app.packageName, Phone.sent.last().dataString)
        // Shown once: the next start asks no more.
        assertEquals(null, start())
    }

    @Test
    fun rateDialogFeedbackWritesTheSupportMail() {
        val view = start("firststartcount" to 3, "detailsstartrate" to true)!!.dialog!!.window!!.decorView
        view.findViewById<View>(R.id.btnRateNotReally).performClick()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.layoutFeedback).visibility)
        view.findViewById<View>(R.id.btnOkSureFeedback).performClick()
        Phone.step()
        // The feedback button sends a wrapping intent: the mail itself sits in EXTRA_INTENT, and
        // its first EXTRA_EMAIL recipient must be the support address resource.
        val mail = Phone.sent.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Phone.app.getString(R.string.emailSupport), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
    }

    @Test
    fun rateDialogWaitsForStartsDaysAndAnOpenedArticle() {
        val day = TimeUnit.DAYS.toMillis(1)
        assertEquals(null, start("firststartcount" to 1, "detailsstartrate" to true)) // only the second start
        assertEquals(null, start("firststartcount" to 5, "detailsstartrate" to false)) // no article opened yet
        // Worked case: with the threshold at 3 days, a first start 2 days ago gives no dialog,
        // while 3 days and one minute ago gives one; the extra minute keeps the elapsed time above
        // 3 days while the test runs.
        FirebaseRemoteConfig.published["rate_dialog_currents_day_difference"] = "3"
        try {
            assertEquals(null, start("firststartcount" to 5, "detailsstartrate" to true, "datefirststart" to System.currentTimeMillis() - 2 * day))
            assertTrue(start("firststartcount" to 5, "detailsstartrate" to true, "datefirststart" to System.currentTimeMillis() - 3 * day - 60_000) != null)
        } finally { FirebaseRemoteConfig.published.clear() }
    }

    @Test
    fun installReferrerCampaignIsRecorded() {
        Phone.boot()
        GetInstallReferrerService.setReferrer("utm_source=google-play&utm_medium=organic&utm_campaign=spring&utm_term=dino")
        Phone.start(FirstPrepare::class.java)
        assertTrue(Phone.runUntil(30_000) { Phone.top() is ItemsListActivity })
        // A lambda rather than a value, so each poll of runUntil reads the log again.
        val logged = { ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }.firstOrNull { it.startsWith("campaign_details") } }
        assertTrue(Phone.runUntil(3_000) { logged() != null })
        val event = logged()!!
        // Passing event as the message makes a failed check print the whole logged event.
        listOf("source=google-play", "medium=organic", "campaign=spring", "term=dino").forEach { assertTrue(event, event.contains(it)) }
    }
}
