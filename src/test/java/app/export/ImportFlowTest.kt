/*
 * Tests importing lists from a picked document, both through the export/import dialog on the main
 * screen and by collecting ImportFlow and ExportListFlow directly. A document is a header line for
 * the list followed by lines of a number, a comma and a space, and a url. Robolectric's content
 * resolver shadow serves it at DOCUMENT. The second test imports each list type, exports it back
 * and compares, then checks the order and the error path.
 */
package app.export

import android.content.Intent
import app.exportimport.CompletedState
import app.exportimport.DOCUMENT
import app.exportimport.ErrorState
import app.exportimport.ExportProgress
import app.exportimport.ExportProgressState
import app.exportimport.openDialog
import app.exportimport.pick
import app.exportimport.startMain
import app.exportimport.status
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import com.sylerel.medical.app.Phone
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream

/**
 * The helpers startMain, openDialog, pick and status come from the dialog test's file.
 */
@RunWith(RobolectricTestRunner::class)
class ImportFlowTest {

    /** Favourites → menu → Import: no file chosen shows the message; a chosen export file fills the list, which reloads. */
    @Test
    fun importReadsTheChosenDocumentIntoTheSelectedList() {
        // Starts the app with drawer item 1 selected and a rewarded ad loaded.
        val main = startMain(1L)
        // On the first opening, the ad offer is accepted before the dialog shows.
        var dialog = openDialog(main, watchAd = true)
        // A null uri answers the picker as if no file had been chosen.
        val picker = pick(dialog, R.id.importButton, null)
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.action)
        // The message appears after the status line's fixed Error prefix.
        assertEquals("Error: " + main.getString(R.string.file_not_selected_for_load), status(dialog))
        dialog.dismiss()

        // This is the same main screen again, so no ad is offered this time.
        dialog = openDialog(main, watchAd = false)
        // The document holds the favourites header and one entry, and it must be registered before
        // the picker answers.
        shadowOf(Phone.app.contentResolver).registerInputStream(DOCUMENT, "# favorites\n1700000000000, source://books.example/velociraptor\n".byteInputStream())
        pick(dialog, R.id.importButton, DOCUMENT)
        // Import runs off the main thread, so the phone is stepped until the done text shows.
        assertTrue(Phone.runUntil(5_000) { status(dialog) == main.getString(R.string.the_process_has_been_completed_successfully) })
        // The reloaded list shows the imported page's title.
        assertTrue(Phone.runUntil(5_000) { Phone.texts(main.window.decorView).contains("Velociraptor") })
    }

    /**
     * Collects a flow to its end on the test thread and returns every state it emitted, in order.
     */
    private fun states(flow: Flow<ExportProgressState>) = runBlocking { flow.toList() }

    /** What import reads from each list's export line is what export writes again; an unreadable document ends in the error. */
    @Test
    fun exportLinesAreReadBackByImportForEachList() {
        // Only boots the app, because the flows are called directly with the application context.
        startMain(0L)
        val pages = mapOf(ExportListType.HISTORY to "brachiosaurus", ExportListType.FAVORITES to "ankylosaurus",
            ExportListType.WATCH_LATER to "x-data://en.dbpedia.org/resource/Fossil")
        for ((type, page) in pages) {
            // Registers one entry under each type's own header.
            shadowOf(Phone.app.contentResolver).registerInputStream(DOCUMENT, "${type.header}\n1, source://books.example/$page\n".byteInputStream())
            // A one-entry import reports progress 1 of 1, then completion, and nothing else.
            assertEquals(listOf(ExportProgress(1, 1), CompletedState), states(ImportFlow(Phone.app, DOCUMENT, type)))
            val out = ByteArrayOutputStream()
            shadowOf(Phone.app.contentResolver).registerOutputStream(DOCUMENT, out)
            assertEquals(CompletedState, states(ExportListFlow(Phone.app, DOCUMENT, type)).last())
            // The number before the comma is not compared. Only the header and the url must come
            // back unchanged.
            assertEquals(type.header + "\n" + "source://books.example/$page", out.toString().lines().first() + "\n" + out.toString().lines()[1].substringAfter(", "))
        }
        // Watch later comes back in its order: export writes it oldest first, as import adds it.
        val museum = "x-data://en.dbpedia.org/resource/Natural_history_museum"
        // Adds a second watch-later entry behind the one the loop left in the list.
        shadowOf(Phone.app.contentResolver).registerInputStream(DOCUMENT, "${ExportListType.WATCH_LATER.header}\n1, source://books.example/$museum\n".byteInputStream())
        states(ImportFlow(Phone.app, DOCUMENT, ExportListType.WATCH_LATER))
        val out = ByteArrayOutputStream()
        shadowOf(Phone.app.contentResolver).registerOutputStream(DOCUMENT, out)
        states(ExportListFlow(Phone.app, DOCUMENT, ExportListType.WATCH_LATER))
        // The header is dropped and each url is cut after the host path. What remains is the
        // loop's page and then the museum, oldest first.
        assertEquals(listOf(pages[ExportListType.WATCH_LATER], museum), out.toString().trim().lines().drop(1).map { it.substringAfter("books.example/") })
        // Opening the document now throws, as a revoked permission would.
        shadowOf(Phone.app.contentResolver).registerInputStreamSupplier(DOCUMENT) { throw SecurityException("gone") }
        // The failure emits a single ErrorState and no progress.
        val error = states(ImportFlow(Phone.app, DOCUMENT, ExportListType.HISTORY)).single() as ErrorState
        // The message is the import error text, then a space, then the exception's message.
        assertEquals(Phone.app.getString(R.string.error_importing_data) + " gone", error.errorMessage)
    }
}
