/*
 * Runs as an IntentService that, on a start-unzip intent, has the shared DatabaseManager
 * initialize and prepare the database with this service as its UnzipCallback, then checks the main
 * and optional full-text databases for integrity. Errors from every step are gathered into one
 * message string. A single status broadcast at 100 percent reports the outcome: status 2 when the
 * message is empty, 3 otherwise.
 */
package com.sylerel.medical.app.data.unzip

import android.app.IntentService
import android.content.Intent
import android.database.sqlite.SQLiteException
import callbacks.UnzipCallback
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import app.export.DatabaseManager
import common.ErrorReporter
import io.sentry.hints.j_2
import app.util2.Logger2
import app.titles.list.LetterIndex

open class UnzipAndCopyDatabaseService : IntentService("UnzipAndCopyDatabaseService"),
    UnzipCallback {

    /**
     * Test DB
     */
    fun checkDatabaseIntegrity(): Boolean {
        // Stays false unless the checks complete; with a full-text database both must pass, e.g.
        // main true and full-text false gives true and false, so false.
        var integrityCheckResult = false
        var manager: DatabaseManager? = null
        try {
            val contextBase = baseContext
            manager = DatabaseManager.getInstance(contextBase)
            manager.isReadOnly = false
            manager.isLocked = false
            // The !! throws if the manager has no database; that is not an SQLiteException, so it
            // escapes this method to the Throwable catch in onHandleIntent.
            val db = manager.database!!
            integrityCheckResult = db.isDatabaseIntegrityOk
            val ftsDb = manager.ftsDatabase
            if (ftsDb != null) integrityCheckResult = integrityCheckResult and ftsDb.isDatabaseIntegrityOk
            manager.close()
        } catch (e: SQLiteException) {
            Logger2.logErrorWithCause("UNZIP", "TestDataBase Database Corruption", e)
            return false
        }
        // A failure while closing is logged but leaves the result already computed unchanged.
        try {
            manager?.close()
            return integrityCheckResult
        } catch (e: SQLiteException) {
            Logger2.logErrorWithCause("UNZIP", "TestDataBase Database Corruption", e)
        }
        return integrityCheckResult
    }

    /**
     * Send Progress status to app
     */
    final override fun sendStatusBroadcast(percent: Int, status: Int, step: String?, message: String?) {
        // Extras carry progress, process_status, step and message; setPackage limits delivery to
        // the package whose name j_2.i() supplies.
        val intent = Intent("com.sylerel.medical.app.data.unzip.action.STATUS")
        intent.putExtra("progress", percent)
        intent.putExtra("process_status", status)
        intent.putExtra("step", step)
        intent.putExtra("message", message)
        intent.setPackage(j_2.i().packageName)
        // Broadcasts the Intent to receivers in this app.
        sendBroadcast(intent)
    }

    /**
     * The IntentService calls this method from the default worker thread with
     * the intent that started the service. When this method returns, IntentService
     * stops the service, as appropriate.
     */
    public final override fun onHandleIntent(intent: Intent?) {
        // An intent that is null or has any other action returns without work and without a
        // broadcast.
        if (null != intent
            && "com.sylerel.medical.app.data.unzip.action.ACTION_START_UNZIP" == intent.action
        ) {
            // Defaults to false when the extra is missing.
            val withFulltext: Boolean = intent.getBooleanExtra("withFulltextSearch", false)
            String.format("Start unzip with %s", withFulltext)
            val context = j_2.i()
            val manager = DatabaseManager.getInstance(context)
            manager.isFullTextSearch = withFulltext
            var errorMessage = ""
            try {
                manager.initialize(this)
                manager.prepare(this)
                // An integrity failure appends the localized err_unpack_db text, making the
                // message non-empty.
                errorMessage += if (this.checkDatabaseIntegrity()) {
                    ""
                } else {
                    val msg = R.string.err_unpack_db
                    resources.getString(msg)
                }
                if (errorMessage.isEmpty()) {
                    // LetterIndex is cleared only when no integrity error was found.
                    LetterIndex.clear()
                } else {
                    Logger2.logError("UNZIP", errorMessage)
                }

                manager.close()
            } catch (e: Throwable) {
                // A Throwable from any step is appended after any integrity text already present,
                // so both can appear in one message.
                errorMessage += ErrorReporter.getErrorMessage(e)
                Logger2.logErrorWithCause("UNZIP", "catch error", e)
                ErrorReporter.report(e)
            }
            val progress = 100
            sendStatusBroadcast(
                progress,
                if (errorMessage.isEmpty())
                    2
                else
                    3,
                "",
                errorMessage
            )
        }
    }
}
