/*
 * Tests the billing repository's purchase processing against its local database. The helpers build
 * purchase JSON, read query rows as text, run a numbered operation through DeferredActionRunnable
 * on a worker and wait for it, start the app until the store's two skus are stored, and reset the
 * singleton repository after each test. Operation 20 handles the set of owned purchases, 22 grants
 * one purchase, and 27 is the acknowledge result, delivered through a_2.
 */
package com.sylerel.medical.app.billingrepo

import app.ads.AppEventBus
import app.ads.AdsDisabledEvent
import app.billing4.BillingResults
import app.task.DeferredActionRunnable
import androidx.privacysandbox.ads.adservices.java.internal.a_2
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.Purchase
import com.android.vending.billing.InAppBillingService
import com.sylerel.medical.app.Phone
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import events.RestartAfterPurchaseEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A purchase as the store signs it; state 0 is purchased, 4 pending. */
fun purchase(sku: String, state: Int, token: String, acknowledged: Boolean = true, signature: String = "c2lnbmF0dXJl") =
    Purchase("""{"orderId":"GPA.$token","packageName":"p","productId":"$sku","purchaseTime":1600000000000,"purchaseState":$state,"purchaseToken":"$token","acknowledged":$acknowledged}""", signature)

/** The rows of a query on the local billing database, columns joined by spaces. */
fun rows(repo: BillingRepository, sql: String): List<String> =
    repo.localDb.openHelper.readableDatabase.query(sql).use { c ->
        generateSequence { if (c.moveToNext()) (0 until c.columnCount).joinToString(" ") { c.getString(it) } else null }.toList()
    }

/** Runs an operation of the purchase processing on a worker, as the app's executor does. */
fun op(repo: BillingRepository, argument: Any, operation: Int) = thread { DeferredActionRunnable(repo, argument, operation).run() }.join()

/** The app started to its main list, with the store's answers stored. */
fun started(): BillingRepository {
    Phone.startApp()
    val repo = BillingRepository.geInstance()
    // Two rows mean the store's sku details for its two products have been written.
    assertTrue(Phone.runUntil(10_000) { rows(repo, "SELECT sku FROM AugmentedSkuDetails").size == 2 })
    return repo
}

/** Back to the unpaid store's state, as a sync without purchases leaves it (singletons outlive a test). */
fun backToUnpaid() {
    val repo = BillingRepository.geInstance()
    // Running operation 20 with an empty set is the sync that clears any granted premium and
    // stored purchases.
    op(repo, emptySet<Purchase>(), 20)
    repo.errorMessage.postValue("")
    // Sticky events are removed from the app's bus so that a later registration does not receive
    // an event from this test.
    AppEventBus.getInstance().removeAllStickyEvents()
    // The database's LiveData settle first: a post still on its way when a test ends is lost for good.
    Phone.runUntil(1_000) { false }
}

@RunWith(RobolectricTestRunner::class)
class BillingRepositoryTest {
    /**
     * events collects the AdsDisabledEvent posts while the test is registered on AppEventBus.
     */
    private val events = ArrayList<Any>()
    @Subscribe fun on(event: AdsDisabledEvent) { events.add(event) }

    /**
     * Runs after every test, since the repository and preferences are shared by all tests in the
     * process.
     */
    @After
    fun after() = backToUnpaid()

    @Test
    fun startStoresTheUnpaidStoresSkusAndLeavesAdsOn() {
        val repo = started()
        // Both skus are stored as purchasable, both premium and purchase tables are empty, and ads
        // stay enabled.
        assertEquals(listOf("com.ads.disable $2.99 1", "sale1 $0.99 1"),
            rows(repo, "SELECT sku, price, canPurchase FROM AugmentedSkuDetails ORDER BY sku"))
        assertEquals(emptyList<String>(), rows(repo, "SELECT * FROM premium_info") + rows(repo, "SELECT * FROM purchase_table"))
        assertEquals(true, repo.purchaseResult.value)
        assertFalse(PreferencesHelper.isAdsDisabled(Phone.app))
    }

    /** Op 20: pending purchases are stored unverified, purchased ones only when their signature holds. */
    @Test
    fun ownedPurchasesKeepPendingOnesAndDropUnverifiedOnes() {
        val repo = started()
        // purchaseResult is cleared so the later wait sees a value posted by this operation, not
        // one left from the start.
        repo.purchaseResult.value = null
        // The purchased one carries the default signature and is dropped. The pending one is
        // stored without a check and grants nothing.
        op(repo, setOf(purchase("com.ads.disable", 0, "bought"), purchase("sale1", 4, "waiting")), 20)
        val stored = rows(repo, "SELECT * FROM purchase_table")
        assertEquals(1, stored.size)
        assertTrue(stored[0].contains("waiting"))
        assertEquals(emptyList<String>(), rows(repo, "SELECT * FROM premium_info"))
        assertTrue(Phone.runUntil(10_000) { repo.purchaseResult.value == true })
        assertFalse(PreferencesHelper.isAdsDisabled(Phone.app))
    }

    /** Op 22 grants a known sku only; an unknown one turns the ads back on with the error. */
    @Test
    fun grantOfAKnownSkuDisablesAdsAndAnUnknownOneTurnsThemOn() {
        val repo = started()
        AppEventBus.getInstance().register(this)
        op(repo, purchase("sale1", 0, "t1"), 22)
        // The grant writes one premium_info row, marks both skus unpurchasable, disables ads,
        // posts one AdsDisabledEvent and leaves a sticky restart event.
        assertEquals(listOf("1 1"), rows(repo, "SELECT * FROM premium_info"))
        assertEquals(listOf("0", "0"), rows(repo, "SELECT canPurchase FROM AugmentedSkuDetails"))
        assertTrue(PreferencesHelper.isAdsDisabled(Phone.app))
        assertEquals(1, events.size)
        assertTrue(EventBus.getDefault().getStickyEvent(RestartAfterPurchaseEvent::class.java) != null)

        // A purchase whose sku the store did not list turns ads back on. It also posts the error
        // text with a false result.
        op(repo, purchase("com.other", 0, "t2"), 22)
        assertFalse(PreferencesHelper.isAdsDisabled(Phone.app))
        assertTrue(Phone.runUntil(10_000) { repo.errorMessage.value == "unknow SKU:com.other" && repo.purchaseResult.value == false })
        AppEventBus.getInstance().unregister(this)
    }

    /** An unacknowledged purchase is acknowledged at the store, then granted; a failed one leaves ads on. */
    @Test
    fun acknowledgedPurchaseIsGrantedAndAFailedAcknowledgeReportsTheError() {
        val repo = started()
        val p = purchase("com.ads.disable", 0, "unacked", acknowledged = false)
        // Registering the unacknowledged purchase with InAppBillingService lets the store accept
        // its token in the acknowledge call.
        InAppBillingService.addOwnedPurchase(p.originalJson, p.signature)
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(p.purchaseToken).build()
        repo.purchaseResult.value = null
        // The acknowledge callback hands its result to a_2 as operation 27 for this purchase.
        repo.billingClient.acknowledgePurchase(params) { a_2(repo, p, 27).b(BillingResults.of(it)) }
        // Granted once the grant's last step, its result, is in: a later result would overwrite the failure's below.
        assertTrue(Phone.runUntil(10_000) { rows(repo, "SELECT * FROM premium_info") == listOf("1 1") && repo.purchaseResult.value == true })
        assertTrue(PreferencesHelper.isAdsDisabled(Phone.app))

        // A NOT_READY result reverses the grant: ads come back on, and the billing-not-ready
        // message is posted.
        a_2(repo, p, 27).b(BillingResults.NOT_READY)
        assertFalse(PreferencesHelper.isAdsDisabled(Phone.app))
        assertTrue(Phone.runUntil(10_000) { repo.errorMessage.value == "The billing client is not ready." && repo.purchaseResult.value == false })
        // The owned purchase is removed so later tests start with the store empty.
        InAppBillingService.clearOwnedPurchases()
    }
}
