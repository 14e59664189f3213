/*
 * Checks deep-link routing under Robolectric. A browsable VIEW intent for an article address
 * resolves through the package manager to DeepLinkActivity, which starts DetailActivity for the
 * linked article and then finishes itself. A VIEW intent with no data starts nothing and leaves
 * the activity open.
 */
package com.sylerel.medical.app.ui.deeplinks

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.sylerel.medical.app.Phone
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeepLinkActivityTest {

    /** A browsable link reaches DeepLinkActivity through its filter and opens the linked article; no link leaves it open. */
    @Test
    fun linkOpensTheArticleAndNoLinkDoesNothing() {
        Phone.startApp()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://books.example/triceratops")).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = Phone.app.packageManager.resolveActivity(link, 0)!!.activityInfo
        assertEquals(DeepLinkActivity::class.java.name, target.name)
        // The activity is started by the resolved class name, so the start follows what the intent
        // filter chose rather than a fixed class.
        val deepLink = Phone.start(Class.forName(target.name) as Class<Activity>, link)
        assertTrue(Phone.runUntil(10_000) { Phone.top() is DetailActivity })
        assertTrue(deepLink.isFinishing)
        assertTrue(Phone.runUntil(5_000) { Phone.texts(Phone.top()!!.window.decorView).contains("Triceratops") })

        val empty = Phone.start(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW).setClass(Phone.app, DeepLinkActivity::class.java))
        // A condition that never holds runs the loop for the full half second, so any delayed
        // start would have happened before the checks below.
        Phone.runUntil(500) { false }
        assertFalse(empty.isFinishing)
        assertNull(shadowOf(Phone.app).nextStartedActivity)
    }
}
