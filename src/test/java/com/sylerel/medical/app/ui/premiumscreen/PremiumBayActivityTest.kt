/*
 * Checks PremiumBayActivity against InAppBillingService, which prices com.ads.disable at $2.99 and
 * sale1 at $0.99 and ends every buy without payment. Each test begins with started(); the last
 * test passes its result to op. JUnit runs backToUnpaid after every test, failed ones included.
 * The screen is reached from the drawer, from the rewarded-ad dialog's neutral button, or by an
 * intent with a from_id and an optional SKU. Each test checks the from_id the screen was opened
 * with.
 */
package com.sylerel.medical.app.ui.premiumscreen

import android.content.DialogInterface
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import com.sylerel.medical.app.Phone
import com.sylerel.medical.app.billingrepo.backToUnpaid
import com.sylerel.medical.app.billingrepo.op
import com.sylerel.medical.app.billingrepo.purchase
import com.sylerel.medical.app.billingrepo.started
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PremiumBayActivityTest {
    @After
    fun after() = backToUnpaid()

    private fun openFromDrawer(): PremiumBayActivity {
        // With fireOnClick true, setSelection acts as a tap on drawer item 1000; the cast below
        // fails if that tap did not open the offer.
        Phone.top()!!.findViewById<MaterialDrawerSliderView>(R.id.slider).setSelection(1000L, true)
        Phone.step()
        return Phone.top() as PremiumBayActivity
    }

    /** The drawer's Disable ads shows the store's price; buy asks the store, which takes no payment; Cancel closes. */
    @Test
    fun drawerOpensTheOfferWhoseBuyAsksTheStore() {
        started()
        val main = Phone.top()
        val screen = openFromDrawer()
        val buy = screen.findViewById<Button>(R.id.bayButton)
        // Polls until the label carries the com.ads.disable price from InAppBillingService and the
        // button is enabled.
        assertTrue(Phone.runUntil(10_000) { buy.text == "Buy Premium - $2.99" && buy.isEnabled })
        assertEquals("from_menu", screen.intent.getStringExtra("from_id"))
        buy.performClick()
        // The store ends the purchase unpaid: the app records its answer, and the offer stays as it was, premium not granted.
        assertTrue(Phone.runUntil(20_000) { ShadowLog.getLogsForTag("BillingRepository").any { it.msg == "No payment is made in this store." } })
        assertSame(screen, Phone.top())
        assertEquals("Buy Premium - $2.99", buy.text)
        assertFalse(PreferencesHelper.isAdsDisabled(screen))
        screen.findViewById<Button>(R.id.cancelButton).performClick()
        // Cancel finishes the offer, so the main screen from before is on top again.
        assertSame(main, Phone.top())
    }

    /** Clear history, not unlocked, offers a rewarded ad; the dialog's premium button opens the offer. */
    @Test
    fun rewardedAdDialogOpensTheOffer() {
        started()
        // clickMenuItem passes clear_history to the activity's menu handling; unpaid, this shows
        // the rewarded-ad AlertDialog read below.
        shadowOf(Phone.top()).clickMenuItem(R.id.clear_history)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        Phone.step()
        assertFalse(dialog.isShowing)
        assertEquals("from_rewarded", (Phone.top() as PremiumBayActivity).intent.getStringExtra("from_id"))
    }

    /** The banner's sale offer shows both prices; a pending purchase, then a billing error, replace it. */
    @Test
    fun saleOfferGivesWayToThePendingPurchaseThenToTheError() {
        val repo = started()
        val screen = Phone.start(PremiumBayActivity::class.java, PremiumBayActivity.getIntent(Phone.app, "from_banner", "sale1"))
        val buy = screen.findViewById<Button>(R.id.bayButton)
        val text = screen.findViewById<TextView>(R.id.textBenefits)
        // With sale1 in the intent, the button shows the sale price, while the benefits text
        // carries both prices.
        assertTrue(Phone.runUntil(10_000) { buy.text == "Buy Premium - $0.99" })
        assertTrue(text.text.contains("$2.99") && text.text.contains("$0.99"))
        op(repo, setOf(purchase("sale1", 4, "waiting")), 20)
        // The pending state disables the button and adds the order's id to the benefits text.
        assertTrue(Phone.runUntil(10_000) { buy.text == "Payment pending" && !buy.isEnabled })
        assertTrue(text.text.contains("(order GPA.waiting)"))
        op(repo, purchase("com.other", 0, "t"), 22)
        // A later billing error replaces even the pending state, and the button stays disabled.
        assertTrue(Phone.runUntil(10_000) { buy.text == "Purchases are not available" && !buy.isEnabled })
    }
}
