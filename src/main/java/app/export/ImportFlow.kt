/*
 * Each collect opens the uri again and repeats the whole import, including the RepoItems calls.
 * The file is read into memory and closed before the first database call. For each kept line, the
 * text after SOURCE goes to the RepoItems call matching listType, and only then is that line's
 * progress emitted.
 */
package app.export

import android.content.Context
import android.net.Uri
import app.exportimport.CompletedState
import app.exportimport.ErrorState
import app.exportimport.ExportProgress
import app.exportimport.ExportProgressState
import app.util2.Logger2
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import com.sylerel.medical.app.data.databases.RepoItems
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reads a list written by [ExportListFlow] back into the database: the header line is skipped, and
 * each "<time>, source://books.example/<url>" line adds its url to the list of [listType]. Emits
 * progress per line, then CompletedState, or ErrorState for any exception but cancellation, which
 * is passed on.
 */
class ImportFlow(
    private val context: Context,
    private val uri: Uri,
    private val listType: ExportListType
) : Flow<ExportProgressState> {
    override suspend fun collect(collector: FlowCollector<ExportProgressState>) {
        try {
            // A null stream from the resolver becomes an IOException with a localized message, so
            // it ends in the same ErrorState path as read failures.
            val inputStream = context.contentResolver.openInputStream(uri)
                ?: throw IOException(context.getString(R.string.file_not_found))
            // drop(1) removes the first line whatever it holds, and the filter keeps only lines
            // containing SOURCE. A header plus three url lines gives progress 1/3, 2/3, 3/3.
            val lines = inputStream.bufferedReader().use { it.readLines() }.drop(1).filter { it.contains(SOURCE) }
            lines.forEachIndexed { i, line ->
                val url = line.substringAfter(SOURCE)
                when (listType) {
                    ExportListType.HISTORY -> RepoItems.addHistoryByUrl(url)
                    ExportListType.FAVORITES -> RepoItems.addFavorite(url)
                    ExportListType.WATCH_LATER -> RepoItems.addWatchLaterByLink(url)
                }
                collector.emit(ExportProgress(i + 1, lines.size))
            }
            collector.emit(CompletedState)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.logError("ExportImportLists", "importData error: ${e.message}")
            collector.emit(ErrorState(context.getString(R.string.error_importing_data) + " " + e.message))
        }
    }

    private companion object {
        const val SOURCE = "source://books.example/"
    }
}
