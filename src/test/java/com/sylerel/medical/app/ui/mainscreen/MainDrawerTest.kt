/*
 * Exercises the main screen's navigation drawer under Robolectric. Each test starts the app and
 * waits for the six-row list, then taps drawer items by identifier. It checks the list, toolbar
 * title, side index and visible menu items, or the screen or intent each item opens. Intents are
 * read from the Phone helper's record of what was sent.
 */
package com.sylerel.medical.app.ui.mainscreen

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import com.sylerel.medical.app.Phone
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.ui.aboutscreen.AboutActivity
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity
import com.sylerel.medical.app.ui.settingscreen.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The navigation drawer: its four lists and the screens and intents its other items open. */
@RunWith(RobolectricTestRunner::class)
class MainDrawerTest {
    private fun toolbarTitle(a: ItemsListActivity) = a.findViewById<TextView>(R.id.toolbar_title).text.toString()
    /**
     * Returns which of the search, clear-history and export items are visible, always in that
     * fixed order, so the checks also compare order.
     */
    private fun menuVisible(a: ItemsListActivity) = a.findViewById<Toolbar>(R.id.toolbar).menu
        .let { m -> listOf(R.id.action_search, R.id.clear_history, R.id.exportData).filter { m.findItem(it).isVisible } }

    private fun openMain(): ItemsListActivity {
        val a = Phone.startApp()
        // Six rows means the full title list has loaded.
        assertTrue(Phone.runUntil(5_000) { titles(a).size == 6 })
        return a
    }

    /** Taps the drawer's item with this identifier. */
    private fun drawer(a: ItemsListActivity, id: Long) {
        val slider = a.findViewById<MaterialDrawerSliderView>(R.id.slider)
        // The adapter maps the identifier to a position; scrolling there and stepping the loop
        // lets the row be laid out, since a view holder exists only for bound rows.
        val position = slider.adapter.getPosition(id)
        slider.recyclerView.scrollToPosition(position)
        Phone.step()
        slider.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        Phone.step()
    }

    @Test
    fun drawerListsLoadTheirOwnRows() {
        val a = openMain()
        // One row is added straight to the repository for each list before the drawer switches to
        // that list.
        RepoItems.addFavorite("brachiosaurus")
        RepoItems.addHistoryByUrl("triceratops")
        RepoItems.addWatchLaterByLink("x-data://en.dbpedia.org/resource/Fossil")
        val index = a.findViewById<View>(R.id.side_index)
        drawer(a, 1)
        assertTrue(Phone.runUntil(3_000) { titles(a) == listOf("Brachiosaurus") })
        assertEquals(a.getString(R.string.Favorites), toolbarTitle(a))
        assertEquals(View.GONE, index.visibility)
        assertEquals(listOf(R.id.exportData), menuVisible(a))
        drawer(a, 2)
        // firstOrNull is used because history may hold other entries below the newest one.
        assertTrue(Phone.runUntil(3_000) { titles(a).firstOrNull() == "Triceratops" })
        assertEquals(a.getString(R.string.history), toolbarTitle(a))
        assertEquals(listOf(R.id.clear_history, R.id.exportData), menuVisible(a))
        drawer(a, 100)
        assertTrue(Phone.runUntil(3_000) { titles(a).firstOrNull() == "Fossil" })
        assertEquals(a.getString(R.string.watch_later_list), toolbarTitle(a))
        // Identifier 0 returns to the full list, restoring the side index and the search item.
        drawer(a, 0)
        assertTrue(Phone.runUntil(3_000) { titles(a).size == 6 })
        assertEquals(a.getString(R.string.app_name), toolbarTitle(a))
        assertEquals(View.VISIBLE, index.visibility)
        assertEquals(listOf(R.id.action_search), menuVisible(a))
    }

    @Test
    fun drawerActionsOpenScreensAndIntents() {
        val a = openMain()
        drawer(a, 4)
        assertTrue(Phone.runUntil(5_000) { Phone.top() is AboutActivity })
        drawer(a, 6)
        assertTrue(Phone.runUntil(5_000) { Phone.top() is SettingsActivity })
        drawer(a, 1000)
        assertTrue(Phone.runUntil(5_000) { Phone.top() is PremiumBayActivity })

        drawer(a, 10)
        // Share and mail go through a chooser, so the real intent is its EXTRA_INTENT.
        val share = Phone.sent.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=" + a.packageName))
        drawer(a, 7)
        val mail = Phone.sent.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(a.getString(R.string.emailSupport), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        drawer(a, 1002)
        // Identifier 1002 sends a VIEW intent aimed at the store app's package.
        assertEquals("com.android.vending", Phone.sent.last().`package`)
        assertTrue(Phone.sent.last().dataString!!.startsWith("https://play.google.com/store/apps/developer"))

        // Without a store app on the phone, a toast tells so.
        shadowOf(Phone.app).checkActivities(true)
        drawer(a, 1002)
        // The toast gives the failed start's message (this phone's names the intent's action).
        assertEquals("android.intent.action.VIEW", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun clearWithNoRewardedAdReadySaysSoAndKeepsTheList() {
        val a = openMain()
        RepoItems.addHistoryByUrl("velociraptor")
        drawer(a, 2)
        assertTrue(Phone.runUntil(3_000) { titles(a).contains("Velociraptor") })
        // Runs the clear-history menu action as a tap would, then confirms in its dialog.
        a.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.clear_history, 0)
        Phone.step()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Phone.step()
        // With no rewarded ad ready, the clear is refused: a toast explains, the dialog closes and
        // the rows stay.
        assertEquals(a.getString(R.string.not_showing_rewarded_ads), ShadowToast.getTextOfLatestToast())
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
        assertTrue(titles(a).contains("Velociraptor"))
    }
}
