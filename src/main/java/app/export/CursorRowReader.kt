/*
 * Wraps a possibly null Cursor so list code can count, move and read rows without null checks.
 */
package app.export

import android.database.Cursor

/**
 * A list's rows as the provider returned them. A reader without a cursor is empty: no rows, no columns.
 * [source] is what the rows were read from (the loader's uri), kept with them.
 */
class CursorRowReader(val cursor: Cursor?, val source: Any?) {
    val count: Int get() = cursor?.count ?: 0
    val columnCount: Int get() = cursor?.columnCount ?: 0
    /**
     * For example, columns _id and Name map to {_id=0, Name=1}; a repeated column name keeps its
     * last index.
     */
    val columnIndexes: Map<String, Int> get() = cursor?.columnNames?.withIndex()?.associate { it.value to it.index } ?: emptyMap()

    /** Set to show the list from its top once, after new rows arrive. */
    var firstCall = false

    /** Moves to a row. */
    var position: Int
        get() = cursor?.position ?: -1
        set(value) {
            // A position out of range leaves the cursor before the first or after the last row;
            // the result is ignored.
            cursor?.moveToPosition(value)
        }

    /** The current row, read with [readInt] and [readString]. */
    fun readRow(): Cursor? = cursor

    companion object {
        /**
         * Both a missing row and a SQL NULL give 0.
         */
        @JvmStatic
        fun readInt(index: Int, row: Cursor?): Int = if (row == null || row.isNull(index)) 0 else row.getInt(index)

        @JvmStatic
        fun readString(index: Int, row: Cursor?): String = row?.getString(index) ?: ""
    }
}
