/*
 * Owns one lazily opened connection to the dictionary database and one to the full-text search
 * database, both behind synchronized getters that return null while the files are locked or
 * absent. A caller first runs initialize, which closes the connections, locks them and reports the
 * start, then prepare, which unpacks the missing files from the archive with progress and unlocks
 * them in any case. Queries go through read, which turns its arguments into strings and reports
 * SQLite errors; the remaining methods write watch later, history and favourites directly.
 */
package app.export

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import callbacks.UnzipCallback
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import io.sentry.Sentry
import storage.FavoriteEntry
import java.io.File
import java.io.FileNotFoundException
import java.util.zip.ZipInputStream

/**
 * The dictionary database. It ships zipped in the assets ([ARCHIVE]: [DB_NAME], and [FTS_NAME] for the full-text
 * search) and is unpacked once into the app's databases folder by [initialize] and [prepare]. Favourites are the
 * dictionary's is_favorites flag; history and watch later are tables of the same database.
 */
class DatabaseManager private constructor(context: Context) {
    /**
     * The application context is kept when there is one, so the singleton holds no activity.
     */
    private val appContext: Context = context.applicationContext ?: context
    /**
     * Set by initialize; unzip reports its progress through it.
     */
    private var callback: UnzipCallback? = null
    private var mainDb: SQLiteDatabase? = null
    private var ftsDb: SQLiteDatabase? = null

    /** Read failures are reported to Sentry while this is set. */
    var isEnabled = false

    /** Opens the files read-only. */
    var isReadOnly = false

    /** Set while the files are being unpacked: nothing is opened then. */
    var isLocked = false

    /** The full-text search database is unpacked and used. */
    var isFullTextSearch = false

    /**
     * A null result is not cached, so each call tries to open again until the file exists and is
     * unlocked.
     */
    val database: SQLiteDatabase?
        @Synchronized get() {
            if (mainDb == null) mainDb = open(DB_NAME)
            return mainDb
        }

    val ftsDatabase: SQLiteDatabase?
        @Synchronized get() {
            if (ftsDb == null && isFullTextSearch) ftsDb = open(FTS_NAME)
            return ftsDb
        }

    private fun open(name: String): SQLiteDatabase? {
        val file = appContext.getDatabasePath(name)
        // Returns null rather than opening while prepare may still be writing the file.
        if (isLocked || !file.exists()) return null
        return SQLiteDatabase.openDatabase(
            file.path, null,
            if (isReadOnly) SQLiteDatabase.OPEN_READONLY else SQLiteDatabase.OPEN_READWRITE
        )
    }

    @Synchronized
    fun close() {
        // Both handles are cleared so the next getter call reopens with the current flags.
        mainDb?.close()
        ftsDb?.close()
        mainDb = null
        ftsDb = null
    }

    /** Reopens the files writable (or read-only) on their next use. */
    fun setWritable(writable: Boolean) {
        // Acts only when the mode must change: for example, read-only with writable true closes
        // the files and clears isReadOnly, while a matching mode does nothing.
        if (isReadOnly == writable) {
            close()
            isReadOnly = !writable
        }
    }

    fun enableWal(enable: Boolean) {
        val db = database ?: return
        if (enable) db.enableWriteAheadLogging() else db.disableWriteAheadLogging()
    }

    /** Closes the open files and locks them for [prepare], which reports through [service]. */
    fun <T> initialize(service: T) where T : Context, T : UnzipCallback {
        close()
        isLocked = true
        callback = service
        // Reports 0 percent with the unpacking text before any file work starts.
        service.sendStatusBroadcast(0, 1, service.getString(R.string.unpacking_database), "")
    }

    /** Unpacks the files that are not there yet, then unlocks them. */
    fun <T> prepare(service: T) where T : Context, T : UnzipCallback {
        try {
            // Only the files this mode needs are checked, so the search file is skipped while
            // full-text search is off.
            val names = if (isFullTextSearch) listOf(DB_NAME, FTS_NAME) else listOf(DB_NAME)
            val missing = names.filter { !appContext.getDatabasePath(it).exists() }
            if (missing.isNotEmpty()) unzip(service, missing)
        } finally {
            // Unlocking in finally lets the getters retry even after a failed unzip, which still
            // throws to the caller.
            isLocked = false
        }
    }

    private fun <T> unzip(service: T, names: List<String>) where T : Context, T : UnzipCallback {
        val step = service.getString(R.string.unpacking_database)
        var done = 0
        ZipInputStream(appContext.assets.open(ARCHIVE)).use { zip ->
            var entry = zip.nextEntry
            // The loop stops once every missing file has been written, without reading the rest of
            // the archive.
            while (entry != null && done < names.size) {
                if (entry.name in names) {
                    val target = appContext.getDatabasePath(entry.name)
                    target.parentFile?.mkdirs()
                    // A part written before a failure is dropped, so the next start unpacks again.
                    val part = File(target.path + ".part")
                    try {
                        part.outputStream().use { out ->
                            val buffer = ByteArray(64 * 1024)
                            var written = 0L
                            var read = zip.read(buffer)
                            while (read >= 0) {
                                out.write(buffer, 0, read)
                                written += read
                                // An entry of unknown size reports -1, so per-chunk progress is
                                // skipped for it and only the per-file step is sent.
                                if (entry.size > 0) {
                                    // For example, with two files, half of the first written gives
                                    // (0 + 0.5) × 100 / 2 = 25 percent.
                                    callback?.sendStatusBroadcast(
                                        ((done + written.toDouble() / entry.size) * 100 / names.size).toInt(), 1, step, ""
                                    )
                                }
                                read = zip.read(buffer)
                            }
                        }
                        // The complete file appears under its real name only after all its bytes
                        // are written.
                        if (!part.renameTo(target)) throw FileNotFoundException(target.path)
                    } finally {
                        // After a successful rename the part file is gone, so this delete matters
                        // only on failure.
                        part.delete()
                    }
                    // After each file the progress moves in whole steps: 50 and then 100 with two
                    // files.
                    done++
                    callback?.sendStatusBroadcast(done * 100 / names.size, 1, step, "")
                }
                entry = zip.nextEntry
            }
        }
        // Any requested file the archive lacked is named in the exception.
        if (done < names.size) throw FileNotFoundException("$ARCHIVE lacks ${names.filter { !appContext.getDatabasePath(it).exists() }}")
    }

    private fun read(sql: String, vararg args: Any): Cursor? = try {
        // Every argument is passed in its string form.
        database?.rawQuery(sql, args.map { it.toString() }.toTypedArray())
    } catch (e: SQLiteException) {
        if (isEnabled) Sentry.captureException(e)
        // The exception is rethrown after reporting, so callers still see it.
        throw e
    }

    /**
     * With favorites only rows whose flag is 1 appear; either way they are sorted by Name.
     */
    fun queryTitles(favorites: Boolean): Cursor? =
        read("SELECT $TITLE_COLUMNS FROM dictionary" + (if (favorites) " WHERE is_favorites = 1" else "") + " ORDER BY Name")

    fun getTitleDetail(id: Int): Cursor? = read("SELECT $DETAIL_COLUMNS FROM dictionary WHERE _id = ?", id)

    fun getDetailByUrl(url: String?): Cursor? = read("SELECT $DETAIL_COLUMNS FROM dictionary WHERE Url = ?", url.orEmpty())

    /**
     * Titles whose name holds the filter, as rows with a definition (empty: the row offers premium); with the
     * full-text database (premium), those whose name or keywords match it, with the matched text as definition.
     */
    fun searchTitles(filter: String?): Cursor? {
        // Without the search database the filter becomes a LIKE pattern, for example rex gives
        // %rex%, so any name containing it matches.
        val fts = ftsDatabase ?: return read("SELECT $SEARCH_COLUMNS FROM dictionary WHERE Name LIKE ? ORDER BY Name", "%${filter.orEmpty()}%")
        val definitions = HashMap<Int, String>()
        // The filter, stripped of double quotes, becomes one quoted term ending in * for prefix
        // matching: rex gives "rex*".
        fts.rawQuery("SELECT docid, snippet(search) FROM search WHERE search MATCH ?", arrayOf("\"${filter.orEmpty().replace("\"", "")}*\"")).use {
            // docid is taken as the dictionary _id, and the snippet becomes that row's definition.
            while (it.moveToNext()) definitions[it.getInt(0)] = it.getString(1)
        }
        // One placeholder per matching id, so the dictionary rows come back sorted by Name.
        val rows = read("SELECT $SEARCH_COLUMNS FROM dictionary WHERE _id IN (${definitions.keys.joinToString(",") { "?" }}) ORDER BY Name",
            *definitions.keys.toTypedArray()) ?: return null
        return MatrixCursor(rows.columnNames).apply {
            // Each row is copied with the snippet in place of the NULL definition column, and the
            // source cursor closes once everything is copied.
            rows.use { while (it.moveToNext()) addRow(arrayOf(it.getInt(0), it.getString(1), definitions[it.getInt(0)], it.getInt(3), it.getString(4), it.getInt(5))) }
        }
    }

    /**
     * Ordered by history id descending, so the newest entries come first when ids grow with
     * inserts.
     */
    fun getHistory(): Cursor? =
        read("SELECT d._id, d.Name, d.is_favorites, d.Ext, d.SmallId FROM history h JOIN dictionary d ON d._id = h.itemId ORDER BY h._id DESC")

    fun getBlockContent(blockId: Int): Cursor? = read("SELECT Content FROM blocks WHERE _id = ?", blockId)

    /**
     * Without a projection only is_favorites is read.
     */
    fun getFavoriteById(id: Int, projection: Array<String?>?): Cursor? =
        database?.query("dictionary", projection ?: arrayOf("is_favorites"), "_id = ?", arrayOf(id.toString()), null, null, null)

    fun getWatchLater(): Cursor? =
        read("SELECT $LINK_COLUMNS FROM watchLater w JOIN links l ON l._id = w.Id ORDER BY w._id DESC")

    /** The watch-later list to export: oldest first, the order import adds it in. */
    fun getWatchLaterList(): Cursor? =
        read("SELECT $LINK_COLUMNS FROM watchLater w JOIN links l ON l._id = w.Id ORDER BY w._id")

    fun getImagesForItem(itemId: Int): Cursor? =
        read("SELECT urlSmall, urlFull, urlDescription FROM images WHERE itemId = ? ORDER BY _id", itemId)

    fun findLinkCursor(url: String): Cursor = read("SELECT $LINK_COLUMNS FROM links l WHERE l.linkUrl = ?", url)!!

    fun findTitleCursor(entityId: Int): Cursor =
        read("SELECT _id, Name, Ext, SmallId, is_favorites FROM dictionary WHERE _id = ?", entityId)!!

    fun insertWatchLater(url: String) {
        // A url absent from links inserts nothing, and OR IGNORE drops a row that breaks a
        // constraint instead of failing.
        database!!.execSQL("INSERT OR IGNORE INTO watchLater(Id) SELECT _id FROM links WHERE linkUrl = ?", arrayOf(url))
    }

    fun insertHistory(linkUrl: String) {
        // Without OR IGNORE a constraint failure throws; a url not in dictionary adds nothing.
        database!!.execSQL("INSERT INTO history(itemId) SELECT _id FROM dictionary WHERE Url = ?", arrayOf(linkUrl))
    }

    fun insertFavorite(entry: FavoriteEntry) {
        val values = ContentValues()
        values.put("is_favorites", 1)
        // Every dictionary row with this url gets the flag.
        database!!.update("dictionary", values, "Url = ?", arrayOf(entry.url))
    }

    fun getFavoriteUrls(): Cursor? = read("SELECT _id, Url FROM dictionary WHERE is_favorites = 1 ORDER BY Name")

    fun getHistoryUrls(): Cursor? = read("SELECT d.Url FROM history h JOIN dictionary d ON d._id = h.itemId ORDER BY h._id")

    fun deleteWatchLater(id: Int) {
        // Removes by the link id stored in watchLater's Id column, not by the row's own _id.
        database!!.delete("watchLater", "Id = ?", arrayOf(id.toString()))
    }

    companion object {
        const val ARCHIVE = "dictionary.zip"
        const val DB_NAME = "dictionary.db"
        const val FTS_NAME = "dictionary_fts.db"

        /** id, title, favourite flag, thumbnail extension, thumbnail id: the list rows. */
        private const val TITLE_COLUMNS = "_id, Name, is_favorites, Ext, SmallId"
        /** The same with a definition after the title: the search results' rows. */
        private const val SEARCH_COLUMNS = "_id, Name, NULL AS Definition, is_favorites, Ext, SmallId"
        /**
         * The detail rows: id, title, thumbnail extension and id, then the Ref and KwRef columns.
         */
        private const val DETAIL_COLUMNS = "_id, Name, Ext, SmallId, Ref, KwRef"
        /**
         * Refers to links through the alias l, so every query using it must name links as l.
         */
        private const val LINK_COLUMNS = "l._id, l.linkUrl, l.type, l.abstract, l.mainImage, l.ExternalUrl"

        @Volatile
        private var instance: DatabaseManager? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the instance exists, and
         * the second check inside the lock keeps two threads from building two instances.
         */
        @JvmStatic
        fun getInstance(context: Context): DatabaseManager =
            instance ?: synchronized(this) { instance ?: DatabaseManager(context).also { instance = it } }
    }
}
