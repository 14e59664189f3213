/*
 * Runs the unpack service twice. The first run is blocked by a folder at the temporary output path
 * and must broadcast failure status 3 without leaving a database. The second must broadcast status
 * 2 at progress 100 with the database in place.
 */
package com.sylerel.medical.app.data.unzip

import android.content.Intent
import com.sylerel.medical.app.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UnzipAndCopyDatabaseServiceTest {
    private val database get() = Phone.app.getDatabasePath("dictionary.db")

    /** The status the service broadcasts last after one unpack run. */
    private fun unpack(): Intent {
        Phone.app.startService(Intent(Phone.app, UnzipAndCopyDatabaseService::class.java)
            .setAction("com.sylerel.medical.app.data.unzip.action.ACTION_START_UNZIP"))
        Phone.step()
        return shadowOf(Phone.app).broadcastIntents.last { it.action == "com.sylerel.medical.app.data.unzip.action.STATUS" }
    }

    @Test
    fun anArchiveThatCannotBeUnpackedEndsInStatus3AndIsUnpackedAgainNextTime() {
        Phone.boot()
        // The phone cannot write the unpacked file: a folder stands where it goes.
        java.io.File(database.path + ".part").mkdirs()
        val failed = unpack()
        // 3 is the failure status, and it comes with a non-empty message.
        assertEquals(3, failed.getIntExtra("process_status", 0))
        assertTrue(failed.getStringExtra("message")!!.isNotEmpty())
        // A failed run leaves no dictionary.db behind.
        assertFalse(database.exists())
        // A second run is attempted without touching the phone again, and it succeeds.
        val done = unpack()
        assertEquals(2, done.getIntExtra("process_status", 0))
        assertEquals(100, done.getIntExtra("progress", 0))
        assertTrue(database.exists())
    }
}
