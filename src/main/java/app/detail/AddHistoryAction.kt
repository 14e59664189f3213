/*
 * Records a detail in history by inserting empty values at the history URI with the detail's id
 * appended.
 */
package app.detail

import android.content.ContentUris
import android.content.ContentValues
import common.ErrorReporter
import app.provider.HistoryContract
import com.sylerel.medical.app.data.models.Detail

class AddHistoryAction(
    private val fragment: DetailFragment,
    private val detail: Detail
) {
    fun execute() {
        try {
            val activity = fragment.activity!!
            val id = detail.id.toLong()
            val uri = ContentUris.withAppendedId(HistoryContract.HISTORY_URI, id)
            activity.contentResolver.insert(uri, ContentValues())
        } catch (e: Throwable) {
            // Any Throwable, including a detached fragment failing the !! check, is reported here
            // and not rethrown.
            ErrorReporter.report("History.add2history is error", e)
        }
    }
}
