/*
 * Base RecyclerView adapter that takes its item count and stable ids from a CursorRowReader and
 * leaves the views to subclasses. getItemId moves the shared cursor, so binding code must set the
 * position itself before it reads a row.
 */
package app.cursor

import android.app.Activity
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.export.CursorRowReader

/**
 * A list adapter over the rows of a [CursorRowReader]. The first column is the row id, used as the stable id.
 */
abstract class CursorAdapter(activity: Activity, var cursor: CursorRowReader) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val context: Context = activity

    /** There is an open cursor to read rows from. */
    val isValid: Boolean get() = cursor.cursor?.isClosed == false

    /**
     * A missing or closed cursor shows an empty list.
     */
    override fun getItemCount(): Int = if (isValid) cursor.count else 0

    override fun getItemId(position: Int): Long {
        // A position outside 0 to count minus 1 returns NO_ID and leaves the cursor where it was.
        if (!isValid || position !in 0 until cursor.count) return RecyclerView.NO_ID
        cursor.position = position
        return CursorRowReader.readInt(0, cursor.readRow()).toLong()
    }

    /**
     * Shows [newCursor] instead of the current rows and returns it, or null when it is already shown. The
     * old cursor is left to its loader, which closes it.
     */
    fun swapCursor(newCursor: CursorRowReader): CursorRowReader? {
        if (newCursor === cursor) return null
        cursor = newCursor
        notifyDataSetChanged()
        return newCursor
    }
}
