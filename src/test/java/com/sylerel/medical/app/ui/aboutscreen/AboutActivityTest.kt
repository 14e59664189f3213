/*
 * Opens About from the main screen's drawer and checks its rows in order, after the version line.
 * Each row is clicked in turn: the started intent or screen is checked, and for the consent row
 * the new consent status.
 */
package com.sylerel.medical.app.ui.aboutscreen

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import com.sylerel.medical.app.Phone
import com.sylerel.medical.app.ui.opensource.AboutLibraries
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    /** Drawer → About shows name and version, then its items in order; each sends its intent or opens its screen. */
    @Test
    fun aboutFromTheDrawerShowsItsItemsAndEachActs() {
        // Selecting drawer item 4 with fireOnClick true opens AboutActivity.
        Phone.startApp().findViewById<MaterialDrawerSliderView>(R.id.slider).setSelection(4L, true)
        Phone.step()
        val about = Phone.top() as AboutActivity
        val root = about.window.decorView
        val rows = listOf("Privacy policy", "Ads-free version", "Our apps", "Open-source licenses", "Consent Form", "Contact us")
        // Only the texts after the version line are compared, so the header above them can change
        // freely.
        assertEquals(rows, Phone.texts(root).dropWhile { !it.contains("Version 1.0.33.134") }.drop(1))

        // click climbs from the text to the nearest ancestor with a click listener and idles the
        // main looper. It returns the next started activity, or null when nothing was started.
        fun click(title: String): Intent? {
            var v: View = findText(root, title)!!
            while (!v.hasOnClickListeners()) v = v.parent as View
            v.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return shadowOf(Phone.app).nextStartedActivity
        }
        assertEquals("https://publisher.example/privacy_policy.html", click("Privacy policy")!!.dataString)
        val adsFree = click("Ads-free version")!!
        // The ads-free row opens the app store's package with ACTION_VIEW.
        assertEquals("com.android.vending" to Intent.ACTION_VIEW, adsFree.`package` to adsFree.action)
        assertTrue(click("Our apps")!!.dataString!!.startsWith("https://play.google.com/store/apps/"))
        assertEquals(AboutLibraries::class.java.name, click("Open-source licenses")!!.component!!.className)
        // With a form available and consent REQUIRED, the Consent Form row shows the form, and its
        // answer sets the status to OBTAINED.
        UserMessagingPlatform.formAvailable = true
        UserMessagingPlatform.consentStatus = ConsentInformation.ConsentStatus.REQUIRED
        click("Consent Form")
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, UserMessagingPlatform.consentStatus)
        val mail = click("Contact us")!!
        // Contact us sends a mailto: SENDTO intent addressed to the support address from the
        // resources.
        assertEquals(Intent.ACTION_SENDTO to "mailto:", mail.action to mail.dataString)
        assertArrayEquals(arrayOf(about.getString(R.string.emailSupport)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
    }

    /**
     * findText searches depth first and returns the first view whose text equals the title
     * exactly.
     */
    private fun findText(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findText(v.getChildAt(it), text) }
        else -> null
    }
}
