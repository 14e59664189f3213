/*
 * Opens the AboutLibraries screen directly and checks its visible texts, which Phone.texts returns
 * in layout order.
 */
package com.sylerel.medical.app.ui.opensource

import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import com.sylerel.medical.app.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AboutLibrariesTest {

    /** The licences screen, as About opens it, lists each library from the string resources with author, version and licence. */
    @Test
    fun licencesListTheLibrariesFromTheResources() {
        Phone.boot()
        val screen = Phone.start(AboutLibraries::class.java)
        assertTrue(Phone.runUntil(10_000) { Phone.texts(screen.window.decorView).contains("Android About Page") })
        val texts = Phone.texts(screen.window.decorView)
        // Texts follow in order, so the four after the library's name are its author, description,
        // version and licence.
        val row = texts.indexOf("Android About Page")
        assertEquals(listOf("Mehdi Sakout", "Generates an about page for Android apps.", "2.0.0", "MIT License"), texts.subList(row + 1, row + 5))
        // The header's version, in the app's own "Version %s" format; the toolbar shows only the screen's title.
        assertTrue(texts.contains("Version 1.0.33.134 (134)"))
        assertEquals(listOf(screen.getString(R.string.open_source_licenses)), Phone.texts(screen.findViewById(R.id.toolbar)))
    }
}
