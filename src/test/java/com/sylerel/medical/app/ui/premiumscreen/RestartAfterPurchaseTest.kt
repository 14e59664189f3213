/*
 * Runs one end-to-end purchase grant, kept in its own class for the reason in its class note. The
 * test opens the offer from the drawer and waits until the offer is finishing and a new
 * ItemsListActivity is on top. It then checks the premium effects: drawer item 1000 is gone, the
 * export menu opens its dialog, and a fresh offer screen reports the purchase as already made.
 */
package com.sylerel.medical.app.ui.premiumscreen

import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import com.sylerel.medical.app.Phone
import com.sylerel.medical.app.billingrepo.op
import com.sylerel.medical.app.billingrepo.purchase
import com.sylerel.medical.app.billingrepo.started
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Alone in its class: the app's singletons keep the first test's Application, whose settings a restart reads. */
@RunWith(RobolectricTestRunner::class)
class RestartAfterPurchaseTest {
    /** A grant behind the signature check restarts the app from the open offer, premium: ads' items gone, gates open. */
    @Test
    fun grantRestartsTheAppAsPremium() {
        val repo = started()
        val before = Phone.top()!!
        before.findViewById<MaterialDrawerSliderView>(R.id.slider).setSelection(1000L, true)
        Phone.step()
        val screen = Phone.top() as PremiumBayActivity
        op(repo, purchase("com.ads.disable", 0, "granted"), 22)
        // The !== check against before makes sure a new main screen was started rather than the
        // old one shown again.
        assertTrue(Phone.runUntil(30_000) { screen.isFinishing && Phone.top() is ItemsListActivity && Phone.top() !== before })
        val main = Phone.top() as AppCompatActivity
        assertFalse(1000L in main.findViewById<MaterialDrawerSliderView>(R.id.slider).itemAdapter.adapterItems.map { it.identifier })
        shadowOf(main).clickMenuItem(R.id.exportData)
        // The export menu item must now open its dialog fragment.
        assertTrue(Phone.runUntil(10_000) { main.supportFragmentManager.findFragmentByTag("ExportImportDialogFragment") != null })
        val again = Phone.start(PremiumBayActivity::class.java, PremiumBayActivity.getIntent(main, "from_settings"))
        assertTrue(Phone.runUntil(10_000) { again.findViewById<Button>(R.id.bayButton).text == "Already purchased" })
    }
}
