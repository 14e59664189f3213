/*
 * Starts the app with no billing store: the repository's retry delay is polled into a sorted set
 * until it reaches 4000. Then the store is installed and the test waits for a ready client, a
 * reset delay, a cleared error and the two stored skus.
 */
package com.sylerel.medical.app.billingrepo

import android.content.pm.PackageManager
import com.sylerel.medical.app.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillingReconnectTest {
    /** The app starts without the store: its connection is retried with a doubling delay until the store answers. */
    @Test
    fun failedConnectionIsRetriedWithADoublingDelayUntilTheStoreAnswers() {
        val app = Phone.app
        // Acquiring and closing a client for each of the app's providers makes Robolectric create
        // them all before the repository is used.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers
            .forEach { app.contentResolver.acquireContentProviderClient(it.authority)?.close() }
        val repo = BillingRepository.geInstance()
        val delays = sortedSetOf<Long>()
        // The sorted set keeps each distinct delay seen. Stopping at 4000 leaves exactly 1000,
        // 2000 and 4000, the doubling from one second.
        assertTrue(Phone.runUntil(10_000) { delays.add(repo.retryDelayMillis); repo.retryDelayMillis >= 4000L })
        assertEquals(listOf(1000L, 2000L, 4000L), delays.toList())
        assertEquals("Billing service unavailable on device.", repo.errorMessage.value)
        Phone.installStore()
        // Once the store answers, the delay goes back to its first value of 1000.
        assertTrue(Phone.runUntil(20_000) { repo.billingClient.isReady && repo.retryDelayMillis == 1000L })
        assertTrue(Phone.runUntil(10_000) { repo.errorMessage.value == "" && repo.purchaseResult.value == true })
        assertEquals(2, rows(repo, "SELECT sku FROM AugmentedSkuDetails").size)
    }
}
