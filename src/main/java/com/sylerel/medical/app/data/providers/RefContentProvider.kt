/*
 * Serves titles, details, search, history, favorites and image lists through a ContentProvider
 * whose URIs are routed by one UriMatcher built in the companion object. Every read and write goes
 * to the DatabaseManager singleton. query hands each matched code to a read method and returns its
 * Cursor, insert marks a favorite or appends a history row, and delete clears a favorite flag.
 * query, insert and delete each reassign the manager's isEnabled before using it: from Sentry's
 * current options for reads, false for writes.
 */
package com.sylerel.medical.app.data.providers

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import com.sylerel.medical.app.application.MyApplication
import provider.FavoritesContract
import app.provider.HistoryContract
import app.export.DatabaseManager
import io.sentry.Sentry
import app.util2.Logger2

/**
 * Provides access to the dictionary data through a [ContentProvider].
 */
class RefContentProvider : ContentProvider() {
    /**
     * Opens nothing here; each query, insert or delete fetches the database through
     * DatabaseManager.getInstance.
     */
    override fun onCreate(): Boolean {
        return true
    }

    override fun query(
        uri: Uri, projection: Array<String?>?, selection: String?,
        selectionArgs: Array<String?>?, sortOrder: String?
    ): Cursor? {
        // Any exception, such as a NumberFormatException from a non-numeric last segment or a null
        // caught by !!, is logged through Logger2 and becomes a null Cursor instead of reaching
        // the caller.
        try {
            val dbManager =
                DatabaseManager.getInstance(context!!)
            val appContext: Context = MyApplication.appContext
            dbManager.isEnabled = Sentry.getCurrentHub().options.isEnabled
            val match: Int = uriMatcher.match(uri)
            // TITLE and HISTORY_ITEM are registered in the matcher but have no branch below, so,
            // like unmatched URIs, they yield null.
            val cur: Cursor?
            when (match) {
                // Both codes make the same call, and only the favorites query parameter changes
                // its argument, so a favorites URI without ?favorites=true reads the same rows as
                // titles.
                TITLES, FAVORITES -> cur = dbManager.queryTitles("true" == uri.getQueryParameter("favorites"))
                // For detail/17 the last segment parses to id 17; for detail/abc toInt throws, and
                // the catch below returns null.
                DETAIL -> cur = dbManager.getTitleDetail(uri.getLastPathSegment()!!.toInt())
                // The segment is passed on as a raw string, without parsing.
                DETAIL_BY_URL -> cur = dbManager.getDetailByUrl(uri.getLastPathSegment())
                // The filter is null when the parameter is absent and is passed on unchanged.
                SEARCH -> cur = dbManager.searchTitles(uri.getQueryParameter("filter"))
                HISTORY -> cur = dbManager.getHistory()
                BLOCK_CONTENT -> cur = dbManager.getBlockContent(uri.getLastPathSegment()!!.toInt())
                FAVORITES_ITEM -> cur = dbManager.getFavoriteById(
                    uri.getLastPathSegment()!!.toInt(),
                    projection
                )

                WATCH_LATER -> cur = dbManager.getWatchLater()
                IMAGES4ITEM -> cur = dbManager.getImagesForItem(uri.getLastPathSegment()!!.toInt())
                else -> cur = null
            }
            return cur
        } catch (e: Exception) {
            Logger2.logErrorWithCause(
                "RefContentProvider",
                "query uri" + uri,
                e
            )
            return null
        }
    }

    /**
     * An unmatched URI throws UnsupportedOperationException instead of returning null.
     */
    override fun getType(uri: Uri): String {
        when (uriMatcher.match(uri)) {
            TITLES, SEARCH, FAVORITES, HISTORY, IMAGES4ITEM, WATCH_LATER -> return "vnd.android.cursor.dir/titles"
            DETAIL, FAVORITES_ITEM, DETAIL_BY_URL, HISTORY_ITEM, BLOCK_CONTENT, TITLE -> return "vnd.android.cursor.item/detail"
            else -> throw UnsupportedOperationException("Unknown uri: $uri")
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val dbManager =
            DatabaseManager.getInstance(context!!)
        dbManager.isEnabled = false
        val match: Int = uriMatcher.match(uri)
        // values is ignored. The id is parsed before the match is checked, so a URI whose last
        // segment is not numeric throws even if it would reach the else branch.
        val id = uri.getLastPathSegment()!!.toInt()
        when (match) {
            FAVORITES_ITEM -> {
                // id is already an Int, so the clause is only _id plus a number, e.g. _id=42.
                val where = "_id=$id"
                val contentValues = ContentValues()
                contentValues.put("is_favorites", 1)
                dbManager.database!!.update("dictionary", contentValues, where, null)
                // The favorites URI is returned whatever number of rows update changed, zero
                // included.
                return ContentUris.withAppendedId(FavoritesContract.contentUri, id.toLong())
            }

            HISTORY_ITEM -> {
                // Only the newest history row is read. Opening item 5 twice in a row leaves one
                // history row, while 5, 6, 5 leaves three.
                val query = dbManager.database!!
                    .rawQuery(
                        java.lang.String.format(
                            "SELECT %s, %s FROM %s ORDER BY %s DESC LIMIT 1",
                            "itemId", "_id", "history", "_id"
                        ), null
                    )!!
                // Reuse the latest history entry if it already points to this item
                try {
                    // With LIMIT 1 the loop runs at most once, and the finally closes the cursor
                    // both on the early return and on fall-through.
                    if (query.moveToFirst() == true) {
                        do {
                            if (query.getInt(0) == id) {
                                return ContentUris.withAppendedId(
                                    HistoryContract.HISTORY_URI,
                                    query.getInt(1).toLong()
                                )
                            }
                        } while (query.moveToNext() == true)
                    }
                } finally {
                    query.close()
                }

                val cv = ContentValues()
                cv.put("itemId", id)
                val historyId =
                    dbManager.database!!.insert("history", null, cv)
                return ContentUris.withAppendedId(HistoryContract.HISTORY_URI, historyId)
            }

            else -> return null
        }
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String?>?
    ): Int {
        // Changes nothing and reports zero rows; favorites are set through insert and cleared
        // through delete.
        return 0
    }

    override fun delete(
        uri: Uri, selection: String?, selectionArgs: Array<String?>?
    ): Int {
        // Deleting a favorite only resets is_favorites to 0 on the dictionary row; the result is
        // update's row count, 0 when no row has that _id.
        val dbManager =
            DatabaseManager.getInstance(context!!)
        dbManager.isEnabled = false
        val match: Int = uriMatcher.match(uri)
        when (match) {
            FAVORITES_ITEM -> {
                val id = uri.getLastPathSegment()!!.toInt()
                val where = "_id=$id"
                val contentValues = ContentValues()
                contentValues.put("is_favorites", 0)
                return dbManager.database!!.update("dictionary", contentValues, where, null)
            }

            else -> return 0
        }
    }

    /**
     * A single static matcher is shared by every instance. All paths use one authority, and *
     * matches exactly one segment, so detail/12/x matches nothing.
     */
    companion object {
        /**
         * Match codes for [uriMatcher]
         */
        private const val TITLES = 1
        /**
         * The codes only need to be distinct; they are not contiguous.
         */
        private const val DETAIL = 2
        private const val TITLE = 10
        private const val DETAIL_BY_URL = 6
        private const val SEARCH = 3
        private const val FAVORITES = 4
        private const val FAVORITES_ITEM = 5
        private const val HISTORY = 7
        private const val HISTORY_ITEM = 8
        private const val BLOCK_CONTENT = 9
        private const val WATCH_LATER = 14
        private const val IMAGES4ITEM = 12


        val uriMatcher: UriMatcher = UriMatcher(UriMatcher.NO_MATCH)

        init {
            uriMatcher.addURI(
                "com.soft24hours.encyclopedia.dinosaur.books.free.offline.base",
                "titles",
                TITLES
            )
            uriMatcher.addURI(
                "com.soft24hours.encyclopedia.dinosaur.books.free.offline.base",
                "detail/*",
                DETAIL
            )
            uriMatcher.addURI(
                "com.soft24hours.encyclopedia.dinosaur.books.free.offline.base",
                "title/*",
                TITLE
            )
            uriMatcher.addURI(
                "com.soft24hours.encyclopedia.dinosaur.books.free.offline.base",
                "detail_by_url/*",
                DETAIL_BY_URL
            )
            uriMatcher.addURI(
                "com.soft24hours.encyclopedia.dinosaur.books.free.offline.base",
                "search",
                SEARCH
            )
            uriMatcher.addURI(
                "com.soft24hours.encyclopedia.dinosaur.books.free.offline.base",
                "favorites",
                FAVORITES
            )
            uriMatcher.addURI(
                "com.soft24hours.encyclopedia.dinosaur.books.free.offline.base",
                "favorite/*",
                FAVORITES_ITEM
            )
            uriMatcher.addURI(
                "com.soft24hours.encyclopedia.dinosaur.books.free.offline.base",
                "history",
                HISTORY
            )
            // HISTORY_ITEM, used by insert and getType, is reached only through a path spelled
            // exactly history_iem.
            uriMatcher.addURI(
                "com.soft24hours.encyclopedia.dinosaur.books.free.offline.base",
                "history_iem/*",
                HISTORY_ITEM
            )
            uriMatcher.addURI(
                "com.soft24hours.encyclopedia.dinosaur.books.free.offline.base",
                "block_content/*",
                BLOCK_CONTENT
            )
            uriMatcher.addURI(
                "com.soft24hours.encyclopedia.dinosaur.books.free.offline.base",
                "watch_later",
                WATCH_LATER
            )
            // query parses this path's last segment as an Int item id.
            uriMatcher.addURI(
                "com.soft24hours.encyclopedia.dinosaur.books.free.offline.base",
                "list_images4item/*",
                IMAGES4ITEM
            )
        }
    }
}
