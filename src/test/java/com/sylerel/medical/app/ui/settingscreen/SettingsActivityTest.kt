/*
 * Checks SettingsActivity and how its changes reach the rest of the app through StaticData. The
 * first test opens settings from the drawer, switches the theme and goes back. It then expects a
 * restarted ItemsListActivity in the dark theme, checked by drawing the side index into a bitmap.
 * The second test checks three things: StaticData.isSettingsChangeNeedRestartApp is set only by a
 * real change, the offline images option opens PremiumBayActivity while unpaid, and the font size
 * ends up stored as an int.
 */
package com.sylerel.medical.app.ui.settingscreen

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.preference.CheckBoxPreference
import android.preference.ListPreference
import android.preference.PreferenceManager
import android.view.View
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import com.sylerel.medical.app.Phone
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    /** Drawer → Settings shows the stored values; a new theme, on return to the list, restarts the app in that theme. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun themeChangeFromTheDrawerRestartsTheAppInTheNewTheme() {
        val main = Phone.startApp()
        main.findViewById<MaterialDrawerSliderView>(R.id.slider).setSelection(6L, true)
        Phone.step()
        val settings = Phone.top() as SettingsActivity
        assertEquals(listOf("Language", "English", "Font size", "Normal", "Theme", "Light"), Phone.texts(settings.window.decorView).take(6))
        val theme = settings.findPreference("theme") as ListPreference
        // The listener is called by hand before the value is set, in the same order Android uses:
        // the change listener runs before the preference stores the new value.
        theme.onPreferenceChangeListener.onPreferenceChange(theme, "1")
        theme.value = "1"
        assertEquals("Dark", theme.summary)
        Phone.back()
        // Going back to the list finishes the old main screen, since the restart replaces it.
        assertTrue(main.isFinishing)
        assertTrue(Phone.runUntil(30_000) { Phone.top() is ItemsListActivity && Phone.top() !== main })
        assertEquals(1, StaticData.theme)
        // The side index's letters are light in the dark theme, so they show.
        val index = (Phone.top() as ItemsListActivity).findViewById<View>(R.id.side_index)
        assertTrue(Phone.runUntil(5_000) { index.isShown && index.height > 0 })
        val letters = Bitmap.createBitmap(index.width, index.height, Bitmap.Config.ARGB_8888).also { index.draw(Canvas(it)) }
        // The most opaque pixel stands for the letters' colour; a fully transparent index yields
        // transparent black, whose luminance of 0 fails the check.
        val ink = (0 until letters.width * letters.height).map { letters.getPixel(it % letters.width, it / letters.width) }.maxBy { Color.alpha(it) }
        assertTrue(Color.luminance(ink) > 0.5f)
    }

    /** Leaving without a change asks no restart; a font size does (stored as the int the app reads); offline images stay off unpaid. */
    @Test
    fun onlyAChangedSettingAsksForARestart() {
        Phone.boot()
        StaticData.loadData(Phone.app)
        // StaticData is shared between tests, so the flag is reset first; a flag left set earlier
        // would otherwise make the first assertion depend on test order.
        StaticData.isSettingsChangeNeedRestartApp = false
        Phone.start(SettingsActivity::class.java)
        Phone.back()
        assertFalse(StaticData.isSettingsChangeNeedRestartApp)

        val settings = Phone.start(SettingsActivity::class.java)
        val offline = settings.findPreference("images_offline") as CheckBoxPreference
        offline.onPreferenceClickListener.onPreferenceClick(offline)
        assertFalse(offline.isChecked)
        // nextStartedActivity takes the next recorded start intent off Robolectric's queue;
        // unpaid, the click started the offer and left the box unchecked.
        assertEquals(PremiumBayActivity::class.java.name, shadowOf(Phone.app).nextStartedActivity.component!!.className)
        val fontSize = settings.findPreference("fontSize") as ListPreference
        // ListPreference stores the string "20"; getInt below would throw ClassCastException on a
        // string, so the assertion passes only if the app has rewritten it as an int.
        fontSize.value = "20"
        Phone.back()
        assertTrue(StaticData.isSettingsChangeNeedRestartApp)
        assertEquals(20, PreferenceManager.getDefaultSharedPreferences(Phone.app).getInt("fontSize", 0))
    }
}
