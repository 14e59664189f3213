/*
 * The query fields are public and must be set before the first load, since loadInBackground
 * asserts that uri is non-null. rows keeps the last reader delivered, so a restart redelivers it
 * without querying again. onCanceled and onReset close cursors that will not be shown.
 */
package app.export

import android.content.Context
import android.net.Uri
import androidx.loader.content.AsyncTaskLoader

/**
 * Loads a list's rows from the content provider off the main thread, as a CursorLoader does: the rows come
 * wrapped in a [CursorRowReader], load again when the provider reports a change, and each cursor is closed
 * once newer rows have replaced it.
 */
class ListCursorLoader(context: Context) : AsyncTaskLoader<CursorRowReader>(context) {
    var uri: Uri? = null
    var projection: Array<String>? = null
    var selection: String? = null
    var selectionArgs: Array<String>? = null
    var sortOrder: String? = null

    private val observer = ForceLoadContentObserver()
    private var rows: CursorRowReader? = null

    override fun loadInBackground(): CursorRowReader {
        val cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs, sortOrder)
        // Counting fills the cursor window here rather than on the main thread.
        cursor?.count
        // Registering the observer on each new cursor is what turns provider notifications into a
        // forced reload.
        cursor?.registerContentObserver(observer)
        return CursorRowReader(cursor, uri)
    }

    override fun deliverResult(data: CursorRowReader?) {
        if (isReset) {
            data?.cursor?.close()
            return
        }
        val old = rows
        rows = data
        if (isStarted) super.deliverResult(data)
        // The old cursor is closed only after the new reader is delivered, so the receiver never
        // holds a closed cursor. The identity check keeps a redelivered reader open.
        if (old != null && old !== data) old.cursor?.close()
    }

    override fun onStartLoading() {
        rows?.let { deliverResult(it) }
        if (takeContentChanged() || rows == null) forceLoad()
    }

    override fun onStopLoading() {
        cancelLoad()
    }

    override fun onCanceled(data: CursorRowReader?) {
        data?.cursor?.close()
    }

    override fun onReset() {
        super.onReset()
        onStopLoading()
        rows?.cursor?.close()
        rows = null
    }
}
