/*
 * Exports one saved list as a cold Flow. Each collect queries RepoItems for the list's cursor,
 * opens the target document through the content resolver, and writes a header line followed by one
 * line per row. Nested use blocks close the cursor, the stream and the writer, even when a write
 * or an emit throws. Progress is emitted between writes, so a slow collector slows the export, and
 * a cancelled one stops it partway through the file.
 */
package app.export

import android.content.Context
import android.net.Uri
import app.exportimport.CompletedState
import app.exportimport.ErrorState
import app.exportimport.ExportProgress
import app.exportimport.ExportProgressState
import app.util.Strings
import app.util2.Logger2
import com.sylerel.medical.app.data.databases.RepoItems
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import com.sylerel.medical.app.utils.AppUtils
import java.io.IOException
import java.io.OutputStreamWriter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Writes one list to the document at uri. Emits progress per row, then CompletedState, or
 * ErrorState for any exception but cancellation, which is passed on.
 */
class ExportListFlow(
    private val context: Context,
    private val uri: Uri,
    private val listType: ExportListType
) : Flow<ExportProgressState> {
    override suspend fun collect(collector: FlowCollector<ExportProgressState>) {
        val errorTag = "ExportImportLists"
        try {
            // A null cursor skips the whole block. An empty cursor fails moveToFirst, so the
            // document is never opened. In both cases CompletedState is still emitted.
            when (listType) {
                ExportListType.HISTORY -> RepoItems.historyUrls()
                ExportListType.FAVORITES -> RepoItems.favoritesUrls()
                ExportListType.WATCH_LATER -> RepoItems.watchLaterList()
            }?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val requestCount: Int = cursor.count
                    // A null stream from the resolver is turned into an IOException, which the
                    // catch below reports as an ErrorState.
                    val outputStream = context.contentResolver.openOutputStream(uri)
                        ?: throw IOException(context.getString(R.string.file_not_found))
                    
                    outputStream.use { fos ->
                        OutputStreamWriter(fos).use { osw ->
                            val timeStamp = AppUtils.currentTimeMillis().toString()
                            // Every row reuses the one timestamp taken above, so all lines of a
                            // single export carry the same time.
                            osw.write(listType.header + "\n")
                            
                            var counterURLs = 0
                            do {
                                // History rows hold the URL in column 0. Favorites and watch-later
                                // rows hold it in column 1.
                                val columnIndex = when (listType) {
                                    ExportListType.HISTORY -> 0
                                    ExportListType.FAVORITES, ExportListType.WATCH_LATER -> 1
                                }
                                val url = cursor.getString(columnIndex)
                                osw.write(
                                    "$timeStamp, source://books.example/$url\n"
                                )
                                // The counter is pre-incremented, so a 3-row cursor emits 1 of 3,
                                // then 2 of 3, then 3 of 3.
                                collector.emit(ExportProgress(++counterURLs, requestCount))
                            } while (cursor.moveToNext())
                        }
                    }
                }
            }

            collector.emit(CompletedState)
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the collector is not reported as an ErrorState.
            throw e
        } catch (e: Exception) {
            Logger2.logError(errorTag, "exportData error: ${e.message}")
            collector.emit(
                    ErrorState(
                            Strings.concatThree(context.getString(R.string.error_exporting_data), " ", e.message)
                    )
            )
        }
    }
}
