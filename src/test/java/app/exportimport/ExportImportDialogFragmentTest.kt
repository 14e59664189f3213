/*
 * Drives the export/import dialog the way a user does, and checks export through it. startMain
 * boots the app with ads filling and selects a drawer list. openDialog taps the menu item,
 * optionally accepts the rewarded-ad offer, and waits for the fragment. pick presses a dialog
 * button and answers the document picker that button launched, and status reads the progress line.
 * The helpers must run in that order, because each one needs the screen the previous one left.
 */
package app.exportimport

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.ads.StandInAds
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import com.sylerel.medical.app.Phone
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ads.freshAdsManager
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream

/** The app started to its main list showing [drawerItem]'s list, the ad network filling, its rewarded ad on the way. */
fun startMain(drawerItem: Long): ItemsListActivity {
    freshAdsManager() // an earlier test's manager may wait for an ad whose load went with that test's main looper
    // Ad requests fill, so the rewarded ad that openDialog's offer needs can load.
    StandInAds.setFill(true)
    val main = Phone.startApp()
    // The menu's ad offer could not be watched without a loaded rewarded ad.
    assertTrue(Phone.runUntil(5_000) { AdsManager.adsManagerInstance.getRewardedAds() != null })
    // Passing true also fires the item's click handling, so the list switches as a tap would.
    main.findViewById<MaterialDrawerSliderView>(R.id.slider).setSelection(drawerItem, true)
    // Delivers the list switch before the caller continues.
    Phone.step()
    return main
}

/** The menu's export/import item; the first time, the offered rewarded ad is watched to unlock it. */
fun openDialog(main: ItemsListActivity, watchAd: Boolean): ExportImportDialogFragment {
    // The next step delivers the tap, which shows either the ad offer or the dialog.
    shadowOf(main).clickMenuItem(R.id.exportData)
    Phone.step()
    // The latest dialog is the ad offer. Its positive button watches the ad, which unlocks the
    // dialog.
    if (watchAd) (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    val tag = "ExportImportDialogFragment"
    // The fragment is added asynchronously, so the helper waits for it by its tag.
    assertTrue(Phone.runUntil(5_000) { main.supportFragmentManager.findFragmentByTag(tag)?.isAdded == true })
    return main.supportFragmentManager.findFragmentByTag(tag) as ExportImportDialogFragment
}

/** Presses [button] and answers the document picker it opens with [uri] (none: no file chosen); returns the picker's intent. */
fun pick(dialog: ExportImportDialogFragment, button: Int, uri: Uri?): Intent {
    dialog.requireView().findViewById<TextView>(button).performClick()
    val main = shadowOf(dialog.requireActivity())
    // The button launched the system picker for a result, and this takes that request.
    val request = main.nextStartedActivityForResult
    // The answer is always RESULT_OK. With a null uri the data is empty, which the dialog treats
    // as no file chosen.
    main.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    return request.intent
}

/** A document as the picker hands it over. */
val DOCUMENT: Uri = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Alist.txt")

/**
 * Reads the dialog's progress line, where both success and error messages appear.
 */
fun status(dialog: ExportImportDialogFragment): String =
    dialog.requireView().findViewById<TextView>(R.id.progressStatusTextView).text.toString()

@RunWith(RobolectricTestRunner::class)
class ExportImportDialogFragmentTest {

    /** Favourites → menu → Export: an unwritable document shows the error; a chosen one gets the list, header first, one line a page. */
    @Test
    fun exportWritesTheSelectedListToTheChosenDocument() {
        val main = startMain(1L)
        // Adds two favourites in this order so the export's order can be checked.
        RepoItems.addFavorite("triceratops")
        RepoItems.addFavorite("stegosaurus")
        var dialog = openDialog(main, watchAd = true)
        // Every write to the document now fails with this message.
        shadowOf(Phone.app.contentResolver).registerOutputStreamSupplier(DOCUMENT) { throw SecurityException("read-only") }
        pick(dialog, R.id.exportButton, DOCUMENT)
        // The status shows the status line's Error prefix, then the export error text, then the
        // exception's message.
        assertTrue(Phone.runUntil(5_000) { status(dialog) == "Error: Error exporting data: read-only" })
        dialog.dismiss()

        // The dialog is reopened on the same screen, so the ad is not offered again.
        dialog = openDialog(main, watchAd = false)
        val document = ByteArrayOutputStream()
        shadowOf(Phone.app.contentResolver).registerOutputStream(DOCUMENT, document)
        val picker = pick(dialog, R.id.exportButton, DOCUMENT)
        // Export asks the picker to create a file and proposes data_favorites.txt as its name.
        assertEquals(Intent.ACTION_CREATE_DOCUMENT to "data_favorites.txt", picker.action to picker.getStringExtra(Intent.EXTRA_TITLE))
        val done = dialog.getString(R.string.the_process_has_been_completed_successfully)
        assertTrue(Phone.runUntil(5_000) { status(dialog) == done })
        // The text ends with a newline, so the last split element is empty and is dropped.
        val lines = document.toString().lines().dropLast(1)
        assertEquals("# favorites", lines[0])
        // Favourites come out newest first, so stegosaurus, added last, leads. The number before
        // each url is ignored.
        assertEquals(listOf("source://books.example/stegosaurus", "source://books.example/triceratops"), lines.drop(1).map { it.substringAfter(", ") })
    }
}
