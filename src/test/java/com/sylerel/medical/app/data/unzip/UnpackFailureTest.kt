/*
 * Writes a file that is not a database where dictionary.db goes, then starts the splash. The test
 * waits for the unpack error dialog and presses its negative button. That must finish the splash
 * without the main list ever being created.
 */
package com.sylerel.medical.app.data.unzip

import android.app.AlertDialog
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import com.sylerel.medical.app.Phone
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.sylerel.medical.app.ui.splashscreen.FirstPrepare
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** A database that fails its check, at the start, ends in the splash's close-app dialog. */
@RunWith(RobolectricTestRunner::class)
class UnpackFailureTest {
    /**
     * A getter, so the path belongs to the application that is current.
     */
    private val database get() = Phone.app.getDatabasePath("dictionary.db")

    @Test
    fun aDatabaseThatFailsItsCheckEndsInTheCloseAppDialog() {
        Phone.boot()
        // The folder may not exist yet on a freshly booted phone, so it is created first.
        database.parentFile!!.mkdirs()
        database.writeText("not a database")
        Phone.start(FirstPrepare::class.java)
        // The wait is long because the splash checks, and possibly unpacks, the database before
        // the dialog appears.
        assertTrue(Phone.runUntil(30_000) { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(Phone.app.getString(R.string.err_unpack_db), shadowOf(dialog).message.toString())
        val splash = Phone.top()!!
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        Phone.step()
        assertTrue(splash.isFinishing)
        // No controller holds an ItemsListActivity, so the failure never went on to the main
        // screen.
        assertFalse(Phone.controllers.any { it.get() is ItemsListActivity })
    }
}
