/*
 * Exercises the main screen's drawer lists of saved links under Robolectric. openList starts the
 * app, waits for the six initial titles, runs entries to seed RepoItems, then taps the drawer row
 * with the given identifier. The tests open each link type: a browser intent, a WebView dialog and
 * DetailActivity. They remove entries, once while DatabaseManager is locked, and clear the history
 * and watch-later lists through toolbar menu dialogs.
 */
package com.sylerel.medical.app.ui.mainscreen

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.export.DatabaseManager
import com.appodeal.ads.Appodeal
import com.google.android.gms.ads.StandInAds
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import com.sylerel.medical.app.Phone
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The watch-later list: opening its links by type, removing one, and clearing the history and watch-later lists. */
@RunWith(RobolectricTestRunner::class)
class WatchLaterTest {
    /**
     * Prefix of every seeded link; the list shows the appended name as the row's title, as the
     * titles assertions show.
     */
    private val link = "x-data://en.dbpedia.org/resource/"

    /** The main screen as the app starts it, switched to the drawer's list [id]. */
    private fun openList(id: Long, entries: () -> Unit): ItemsListActivity {
        val a = Phone.startApp()
        // Waiting for the first six titles means the seeding below happens after the initial list
        // has loaded.
        assertTrue(Phone.runUntil(5_000) { titles(a).size == 6 })
        entries()
        val slider = a.findViewById<MaterialDrawerSliderView>(R.id.slider)
        // The drawer row is found by the adapter position of the identifier;
        // findViewHolderForAdapterPosition gives null if that row is not laid out, and the !! then
        // fails.
        slider.recyclerView.findViewHolderForAdapterPosition(slider.adapter.getPosition(id))!!.itemView.performClick()
        Phone.step()
        return a
    }

    /**
     * Casts the most recently shown dialog, so call it only after the dialog in question appears;
     * a dialog that is not an AppCompat AlertDialog throws ClassCastException.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun watchLaterLinksOpenByType() {
        val a = openList(100) { listOf("Triceratops", "Natural_history_museum", "Fossil").forEach { RepoItems.addWatchLaterByLink(link + it) } }
        // Seeded as Triceratops, museum, Fossil, the rows come back reversed, newest first, as in
        // the removal test too.
        assertTrue(Phone.runUntil(3_000) { titles(a) == listOf("Fossil", "Natural_history_museum", "Triceratops") })

        row(a, "Natural_history_museum").findViewById<View>(R.id.textTitle).performClick() // type 1: the browser
        assertTrue(Phone.runUntil(3_000) { Phone.sent.isNotEmpty() })
        assertEquals(Intent.ACTION_VIEW, Phone.sent.last().action)
        assertEquals("https://dino.example/museum", Phone.sent.last().dataString)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_600)) // taps within the wait after a run are dropped
        row(a, "Fossil").findViewById<View>(R.id.textDefinition).performClick() // type 2: the in-app web view
        // Both checks read the latest dialog, so they pass only once the dialog holding a WebView
        // is the most recently shown one.
        assertTrue(Phone.runUntil(3_000) { ShadowDialog.getLatestDialog()?.findViewById<View>(android.R.id.content) != null && webView(ShadowDialog.getLatestDialog().window!!.decorView) != null })
        // The WebView's shadow records the URL last passed to loadUrl.
        assertEquals("https://dino.example/fossils", shadowOf(webView(ShadowDialog.getLatestDialog().window!!.decorView)).lastLoadedUrl)
        ShadowDialog.getLatestDialog().dismiss()

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_600))
        row(a, "Triceratops").findViewById<View>(R.id.textTitle).performClick() // type 0: the article screen
        assertTrue(Phone.runUntil(5_000) { Phone.top() is DetailActivity })
        // The article screen receives triceratops in its url extra, not the full link.
        assertEquals("triceratops", Phone.top()!!.intent.getStringExtra("url"))
    }

    /**
     * Depth-first search: the view itself if it is a WebView, else the first WebView among a
     * ViewGroup's children in order, else null, which is also the answer for any other leaf view.
     */
    private fun webView(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    @Test
    fun removeFromWatchLaterReloadsOrToastsTheError() {
        val a = openList(100) { listOf("Fossil", "Stegosaurus").forEach { RepoItems.addWatchLaterByLink(link + it) } }
        assertTrue(Phone.runUntil(3_000) { titles(a) == listOf("Stegosaurus", "Fossil") })
        row(a, "Fossil").findViewById<View>(R.id.imgRemoveFromWatchList).performClick()
        // A successful removal reloads the list, leaving only Stegosaurus.
        assertTrue(Phone.runUntil(3_000) { titles(a) == listOf("Stegosaurus") })

        // While the database is locked (as during an unpack), the removal fails with a toast.
        val db = DatabaseManager.getInstance(a)
        // Closing the shared instance and setting isLocked makes the next removal fail; finally
        // resets isLocked even if the toast never appears.
        db.close(); db.isLocked = true
        try {
            row(a, "Stegosaurus").findViewById<View>(R.id.imgRemoveFromWatchList).performClick()
            assertTrue(Phone.runUntil(3_000) { ShadowToast.getTextOfLatestToast()?.startsWith("Could not remove the link") == true })
        } finally { db.isLocked = false }
        // The failed removal leaves the list unchanged.
        assertEquals(listOf("Stegosaurus"), titles(a))
        // With isLocked false again, the same removal must succeed even though the database was
        // closed above.
        row(a, "Stegosaurus").findViewById<View>(R.id.imgRemoveFromWatchList).performClick()
        assertTrue(Phone.runUntil(3_000) { titles(a).isEmpty() })
    }

    @Test
    fun clearListAfterRewardedAdThenConfirm() {
        StandInAds.setFill(true); Appodeal.setStandInFill(true)
        // One history entry and one watch-later link, so the second half can show that clearing
        // the history left the watch-later list alone.
        val a = openList(2) { RepoItems.addHistoryByUrl("triceratops"); RepoItems.addWatchLaterByLink(link + "Fossil") }
        assertTrue(Phone.runUntil(3_000) { titles(a) == listOf("Triceratops") })
        val menu = a.findViewById<Toolbar>(R.id.toolbar).menu

        // Locked: the rewarded-ad dialog first; the reward opens the confirm dialog.
        menu.performIdentifierAction(R.id.clear_history, 0)
        Phone.step()
        // The first dialog is the rewarded-ad offer, told apart by its title; its positive button
        // leads on to the confirmation, whose message is checked next.
        assertEquals(a.getString(R.string.alert_start_rewarded_for_clear_history_title), dialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(Phone.runUntil(5_000) { dialog().findViewById<TextView>(android.R.id.message)?.text.toString() == a.getString(R.string.alert_clear_hisory_msg) })
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(Phone.runUntil(3_000) { titles(a).isEmpty() })
        // The database is checked as well as the list: the history cursor must hold no rows, and
        // use closes it.
        assertEquals(0, RepoItems.historyUrls()!!.use { it.count })

        // Unlocked now: watch later asks only for the confirmation.
        val slider = a.findViewById<MaterialDrawerSliderView>(R.id.slider)
        slider.recyclerView.findViewHolderForAdapterPosition(slider.adapter.getPosition(100))!!.itemView.performClick()
        // Fossil is still listed here, so clearing the history did not touch the watch-later list.
        assertTrue(Phone.runUntil(3_000) { titles(a) == listOf("Fossil") })
        menu.performIdentifierAction(R.id.clear_history, 0)
        Phone.step()
        assertEquals(a.getString(R.string.alert_clear_watch_later_list), dialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(Phone.runUntil(3_000) { titles(a).isEmpty() })
        // The watch-later table must also be empty in the database, not only on screen.
        assertEquals(0, RepoItems.watchLaterList()!!.use { it.count })
    }
}
