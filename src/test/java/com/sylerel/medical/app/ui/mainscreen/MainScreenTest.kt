/*
 * Tests the main screen's title list under Robolectric. It covers row contents, the side index
 * jumping to a letter, and debounced search and how a query survives recreation. It also covers
 * premium links in search rows, opening an article, toggling a favourite and the
 * database-corrupted dialog. Each test starts the app and waits until the six titles are laid out.
 * It then drives views with clicks, touch events and queries while Phone runs the main loop until
 * conditions hold.
 */
package com.sylerel.medical.app.ui.mainscreen

import android.app.SearchManager
import android.content.Intent
import android.os.Looper
import android.text.Spannable
import android.text.style.BackgroundColorSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import app.provider.ContentTitlesContract
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import com.sylerel.medical.app.Phone
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import com.sylerel.medical.app.ui.mainscreen.widgets.SideIndexView
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The main list as the app starts it: rows, side index, search, opening an article, favourites. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * In list order; openMain waits for exactly these rows.
     */
    private val all = listOf("Ankylosaurus", "Brachiosaurus", "Stegosaurus", "Triceratops", "Tyrannosaurus", "Velociraptor")

    /**
     * The search field is the action view of the toolbar's search item.
     */
    private fun searchView(a: ItemsListActivity) = a.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView as SearchView

    private fun openMain(): ItemsListActivity {
        val a = Phone.startApp()
        assertTrue(Phone.runUntil(5_000) { titles(a) == all })
        return a
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun titleList() {
        val a = openMain()
        // The toolbar shows the app's own title only, not the activity's label as well.
        assertEquals(listOf("Dinosaur Encyclopedia", "Search titles"), Phone.texts(a.findViewById<Toolbar>(R.id.toolbar)))
        val star = row(a, "Stegosaurus").findViewById<ImageView>(R.id.imageViewTitleList)
        // The off star marks a title that is not a favourite.
        assertEquals(R.drawable.btn_star_big_off, shadowOf(star.drawable).createdFromResId)
        // The preview comes from the image host (its stand-in here).
        val preview = row(a, "Stegosaurus").findViewById<ImageView>(R.id.imgPreview)
        assertTrue(Phone.runUntil(5_000) { Phone.shows(preview, "en/thumbnails/3_small.png") })
    }

    @Test
    fun sideIndexScrollsToFirstTitleOfLetter() {
        val a = openMain()
        // A list two rows high, so that a jump shows.
        list(a).layoutParams.height = rows(a)[0].height * 2
        list(a).requestLayout()
        Phone.step()
        val index = a.findViewById<SideIndexView>(R.id.side_index)
        assertEquals(View.VISIBLE, index.visibility)
        val slice = index.height / 6 // # A B S T V
        // touch(i) presses and releases 2 pixels into slice i, e.g. touch(4) lands in the fifth
        // slice, T.
        fun touch(i: Int) {
            index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, slice * i + 2f, 0))
            index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5f, slice * i + 2f, 0))
        }
        touch(4)
        // The index shows the touched letter in a popup while the list scrolls.
        val popup = shadowOf(a.application).latestPopupWindow
        assertEquals("T", (popup.contentView as TextView).text.toString())
        assertTrue(popup.isShowing)
        val lm = list(a).layoutManager as LinearLayoutManager
        // Position 3 holds the first title starting with T, so the jump brings it to the top.
        assertTrue(Phone.runUntil(5_000) { lm.findFirstCompletelyVisibleItemPosition() == 3 }) // Triceratops
        touch(0)
        assertTrue(Phone.runUntil(5_000) { lm.findFirstCompletelyVisibleItemPosition() == 0 })
        // The popup closes after the touches end, within the polling time.
        assertTrue(Phone.runUntil(5_000) { !popup.isShowing })
    }

    @Test
    fun searchFiltersAfterDebounceAndEmptyQueryRestores() {
        val a = openMain()
        // Quick typing searches once, for the last text.
        listOf("t", "tr", "tri").forEach { searchView(a).setQuery(it, false) }
        assertTrue(Phone.runUntil(3_000) { titles(a) == listOf("Triceratops") })
        Phone.runUntil(500) { false }
        // Exactly one search event reaches the analytics log, for the final text.
        assertEquals(listOf("search Bundle[{search_term=/en/tri}]"),
            ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }.filter { it.startsWith("search ") })
        // The side index is hidden while a filter is on and shows again for the full list.
        assertEquals(View.GONE, a.findViewById<View>(R.id.side_index).visibility)
        searchView(a).setQuery("", false)
        assertTrue(Phone.runUntil(3_000) { titles(a) == all })
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.side_index).visibility)

        // The system's search intent, then a recreation keeps the query.
        val controller = Phone.controllers.last { it.get() === a }
        val saurus = listOf("Ankylosaurus", "Brachiosaurus", "Stegosaurus", "Tyrannosaurus")
        // Search rows are taller (they carry a definition): the first ones show, and the list holds all.
        fun found(a: ItemsListActivity) = list(a).adapter!!.itemCount == saurus.size && titles(a).isNotEmpty() && titles(a) == saurus.take(titles(a).size)
        // A system search intent delivered to the running activity filters the list as typed text
        // does.
        controller.newIntent(Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "saurus"))
        assertTrue(Phone.runUntil(3_000) { found(a) })
        Phone.runUntil(1_000) { false } // the search field's own debounce, set with the query, runs out
        // recreate builds a new activity instance from saved state, so b is checked afresh.
        val b = controller.recreate().get() as ItemsListActivity
        assertTrue(Phone.runUntil(3_000) { found(b) })
        assertEquals("saurus", searchView(b).query.toString())
        Phone.runUntil(1_000) { false } // the restored query's debounce runs out inside this test
    }

    /** A search row without a definition offers premium: its link is highlighted while touched; a tap or a long press opens premium. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun searchRowOffersDefinitionsInPremium() {
        val a = openMain()
        searchView(a).setQuery("tri", false)
        assertTrue(Phone.runUntil(3_000) { titles(a) == listOf("Triceratops") })
        val view = rows(a)[0].findViewById<TextView>(R.id.textDefinition)
        assertEquals("Definitions are shown in Premium.", view.text.toString())
        val text = view.text as Spannable
        val link = text.getSpans(0, text.length, URLSpan::class.java).single()
        // Scans pixel columns from the left for the first one whose character offset lies past the
        // link's start, so the touch lands inside the link.
        val x = (0..view.width).map { it.toFloat() }.first { view.layout.getOffsetForHorizontal(0, it) > text.getSpanStart(link) }
        // Two pixels above the first line's baseline keeps the touch on that line.
        val y = view.layout.getLineBaseline(0) - 2f
        fun touch(action: Int) = view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        fun highlighted() = text.getSpans(0, text.length, BackgroundColorSpan::class.java).isNotEmpty()

        touch(MotionEvent.ACTION_DOWN)
        // A press adds a background highlight span; the release removes it and starts premium.
        assertTrue(highlighted())
        touch(MotionEvent.ACTION_UP)
        assertFalse(highlighted())
        assertEquals(PremiumBayActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)

        touch(MotionEvent.ACTION_DOWN)
        // Idling past the long-press timeout fires the long press while the finger is still down,
        // which starts premium before release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 10L))
        assertEquals(PremiumBayActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        touch(MotionEvent.ACTION_UP)
        // The release after a long press starts nothing more.
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test
    fun openArticleFromRow() {
        val a = openMain()
        val title = row(a, "Stegosaurus").findViewById<View>(R.id.textTitle)
        title.performClick()
        title.performClick() // a second tap while the first runs is dropped
        assertTrue(Phone.runUntil(10_000) { Phone.top() is DetailActivity })
        // Stegosaurus, third in the list, opens with item_id 3.
        assertEquals(3, Phone.top()!!.intent.getIntExtra("item_id", 0))
        // Exactly one DetailActivity was started, and the wait dialog is removed once it opens.
        assertEquals(1, Phone.controllers.count { it.get() is DetailActivity })
        assertTrue(!a.waitDialog.isAdded)
    }

    @Test
    fun favouriteFromRowStar() {
        val a = openMain()
        val star = row(a, "Stegosaurus").findViewById<ImageView>(R.id.imageViewTitleList)
        // The favorites=true parameter asks the provider for favourite rows; each title comes from
        // column 1.
        fun favourites() = a.contentResolver.query(ContentTitlesContract.CONTENT_TITLES_FAVORITES_URI.buildUpon().appendQueryParameter("favorites", "true").build(), null, null, null, null)!!
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(1) else null }.toList() }
        star.performClick()
        // Each tap toggles the state: the toast, the star drawable and the provider rows all
        // follow it.
        assertEquals(a.getString(R.string.addfavorite), ShadowToast.getTextOfLatestToast())
        assertEquals(R.drawable.btn_star_big_on, shadowOf(star.drawable).createdFromResId)
        assertEquals(listOf("Stegosaurus"), favourites())
        star.performClick()
        assertEquals(a.getString(R.string.deletefavorite), ShadowToast.getTextOfLatestToast())
        assertEquals(R.drawable.btn_star_big_off, shadowOf(star.drawable).createdFromResId)
        assertEquals(emptyList<String>(), favourites())
    }

    @Test
    fun databaseCorruptedDialogClosesTheApp() {
        val a = openMain()
        a.showDatabaseCorruptedDialog()
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertEquals(a.getString(R.string.database_corrupted), shadowOf(dialog).title.toString())
        // The negative button closes the app, so the activity finishes.
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        Phone.step()
        assertTrue(a.isFinishing)
    }
}
