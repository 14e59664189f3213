/*
 * Packs many unrelated deferred calls into one Runnable. The constructor stores a target, an
 * argument and an operation code, and run() casts both to the types that code expects before
 * calling. Most codes forward to a single method. Code 16 runs a runnable and then hands its latch
 * on, and codes 20 to 22 handle billing persistence. Code 20 resets the billing tables and stores
 * the purchases, then for each verified purchase either queues code 22 or starts an acknowledge
 * request. Code 22 records premium status and posts the results. If a code is paired with the
 * wrong types, run() fails with ClassCastException.
 */
package app.task

import android.content.Context
import android.text.TextUtils
import android.view.WindowInsets
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.controllers.e_2
import com.inmobi.media.b8_2
import com.inmobi.media.ca
import com.inmobi.media.d7_2
import com.inmobi.media.db
import com.inmobi.media.ea
import com.inmobi.media.f8_2
import com.inmobi.media.m3_2
import com.inmobi.media.mb
import com.inmobi.media.t1_2
import com.inmobi.media.t5_2
import com.inmobi.media.u1_2
import com.inmobi.media.v7_2
import com.inmobi.media.w7_2
import com.inmobi.media.w9
import com.inmobi.media.x0
import com.inmobi.media.za
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.sylerel.medical.app.billingrepo.BillingRepository
import com.sylerel.medical.app.data.models.EncryptedFileContainer
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.renlarix.sdk.RenlaRixOmniAd
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals
import com.unity3d.services.ads.operation.show.ShowOperationState
import app.task2.CallbackRunner
import app.util2.Logger2 as Logger
import app.util2.TaskExecutor
import app.billing4.BillingResults
import app.billing3.AdConfig2
import app.ads.AppEventBus
import app.ads.AdsDisabledEvent
import com.android.billingclient.api.AcknowledgePurchaseParams
import events.RestartAfterPurchaseEvent
import app.dbhelper.BillingDbHelper
import app.skus.BooleanHasher
import app.verify.ErrorReporter
import io.bidmachine.analytics.entity.Event
import java.io.IOException
import java.io.PipedOutputStream
import java.util.concurrent.CountDownLatch

// Runs the action selected by [operation] on [target] with [argument].
class DeferredActionRunnable(val target: Any?, val argument: Any?, val operation: Int) : Runnable {

    override fun run() {
        // Every code outside 0 to 28 reaches the else branch, so any unknown code is treated as a
        // tracker call.
        when (this.operation) {
            // Codes 0 to 15 and 23 to 28 only cast and forward. Where a cast is nullable, a null
            // target or argument is passed on as it is.
            0 -> e_2.r(target as e_2?, argument as ByteArray?)
            1 -> e_2.p(target as e_2?, argument as AdMetaInfo?)
            2 -> e_2.o(
                target as e_2?,
                argument as com.inmobi.ads.banner.a_2?
            )
            3 -> e_2.l(target as e_2?, argument as db?)
            4 -> e_2.n(target as e_2?, argument as String?)
            5 -> ca.a(target as ca?, argument as ea?)
            6 -> d7_2.a(
                target,
                argument as d7_2?
            )
            7 -> f8_2.a(target as v7_2?, argument as w7_2?)
            8 -> m3_2.a(target as WindowInsets?, argument as Context?)
            9 -> mb.a(target as mb?, argument)
            10 -> t1_2.a(target as t1_2?, argument as u1_2?)
            11 -> t5_2.a(target as t5_2?, argument as b8_2?)
            12 -> w9.a(target as w9?, argument as String?)
            13 -> x0.b(target as com.inmobi.media.f_2?, argument as String?)
            14 -> za.b(target as String?, argument as Map<String?, Any?>?)
            15 -> InMobiSdk.c(target as SdkInitializationListener?, argument as String?)
            16 -> {
                // These casts are non-null, so a null target or argument throws here before
                // anything runs.
                val runnable = target as Runnable
                val countDownLatch = argument as CountDownLatch
                runnable.run()
                // CallbackRunner gets the latch only after runnable.run() returns. If the runnable
                // throws, this step is skipped.
                CallbackRunner(countDownLatch, 14).run()
            }

            17 -> {
                val levelPlayNativeAd = target as LevelPlayNativeAd
                val ironSourceError = argument as IronSourceError?
                levelPlayNativeAd.c?.onAdLoadFailed(levelPlayNativeAd, ironSourceError)
            }

            18 -> {
                val testSuite = target as com.ironsource.mediationsdk.testSuite.a_2
                val activity = argument as TestSuiteActivity
                // d is placed inside c before c is attached to the activity's container, so c
                // joins the view hierarchy already holding d.
                testSuite.c?.addView(testSuite.d)
                activity.getContainer().addView(testSuite.c)
            }

            19 -> {
                val webViewHolder = target as com.ironsource.mediationsdk.testSuite.e.b
                val script = argument as String
                // The script runs by being loaded into c as a javascript: URL.
                webViewHolder.c.loadUrl("javascript:$script")
            }

            20 -> {
                // Clears the cached billing data, then stores and acknowledges the verified purchases.
                val billingRepository = target as BillingRepository
                val set = argument as Set<Purchase>
                val localBillingDb = billingRepository.localDb
                val premiumInfoDao = localBillingDb.premiumInfoDao()
                (premiumInfoDao.database as RoomDatabase).assertNotSuspendingTransaction()
                // The shared statement is acquired before the transaction starts and released in
                // finally, after endTransaction, so it goes back to the pool even if the delete
                // throws.
                val statement: SupportSQLiteStatement =
                    (premiumInfoDao.deleteAllStatement as SharedSQLiteStatement).acquire()
                (premiumInfoDao.database as RoomDatabase).beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    (premiumInfoDao.database as RoomDatabase).setTransactionSuccessful()
                } finally {
                    (premiumInfoDao.database as RoomDatabase).endTransaction()
                    (premiumInfoDao.deleteAllStatement as SharedSQLiteStatement).release(statement)
                }
                // The purchase table is cleared in a separate transaction. If this step fails, the
                // premium info deleted above stays deleted.
                val purchaseDao = localBillingDb.purchaseDao()
                val purchaseDatabase = purchaseDao.database
                purchaseDatabase.assertNotSuspendingTransaction()
                val purchaseDeleteStatement = purchaseDao.deleteAllStatement
                val purchaseStatement: SupportSQLiteStatement = purchaseDeleteStatement.acquire()
                purchaseDatabase.beginTransaction()
                try {
                    purchaseStatement.executeUpdateDelete()
                    purchaseDatabase.setTransactionSuccessful()
                } finally {
                    purchaseDatabase.endTransaction()
                    purchaseDeleteStatement.release(purchaseStatement)
                }
                // Every in-app SKU is marked purchasable again. Code 22 sets them back to false
                // once a known SKU is confirmed.
                for (sku in billingRepository.inAppSkus as ArrayList<String>) {
                    localBillingDb.augmentedSkuDetailsDao().updateCanPurchase(sku, true)
                }
                // When no purchase is verified, DISABLE_ADS is saved as false and purchaseResult
                // still posts TRUE. Verified purchases return early: operation 22 or the
                // acknowledge listener posts the result.
                if (!set.isEmpty()) {
                    val verifiedPurchases = ArrayList<Purchase>()
                    val purchasesToStore = ArrayList<Purchase>()
                    set.size
                    val iterator = set.iterator()
                    while (iterator.hasNext()) {
                        val purchase = iterator.next()
                        // purchaseState 1 is PURCHASED in Play Billing. Only purchases whose
                        // signature verifies are both stored and counted as verified. When
                        // verification throws IOException, the failure is logged and the purchase
                        // is neither stored nor acknowledged.
                        if (purchase.purchaseState == 1) {
                            try {
                                if (ErrorReporter.verifyPurchase(purchase.originalJson, purchase.signature)) {
                                    verifiedPurchases.add(purchase)
                                    purchasesToStore.add(purchase)
                                }
                            } catch (e: IOException) {
                                Logger.logErrorWithCause(
                                    "BillingRepository",
                                    "can't verify purchase: sku  " + BooleanHasher.formatSkus(
                                        purchase.skus
                                    ), e
                                )
                            }
                        } else if (purchase.purchaseState == 2) {
                            BooleanHasher.describeSkus(purchase.skus)
                            // State 2 is PENDING in Play Billing. Pending purchases are stored but
                            // never verified or acknowledged, so they never count toward
                            // verifiedPurchases.
                            purchasesToStore.add(purchase)
                        }
                    }
                    val storeDao = localBillingDb.purchaseDao()
                    val storeDatabase = storeDao.database
                    // All kept purchases are inserted in one transaction, so either every row is
                    // written or, if the insert throws, none is.
                    storeDatabase.beginTransaction()
                    try {
                        BillingDbHelper.insertPurchases(storeDao, purchasesToStore)
                        storeDatabase.setTransactionSuccessful()
                    } finally {
                        storeDatabase.endTransaction()
                    }
                    // Purchases that are already acknowledged go straight to code 22 on the
                    // TaskExecutor. The others need an acknowledge request first, and its outcome
                    // goes to acknowledgePurchaseResponseListener.
                    val it2 = verifiedPurchases.iterator()
                    while (it2.hasNext()) {
                        val purchase = it2.next()
                        if (purchase.isAcknowledged) {
                            purchase.orderId
                            purchase.purchaseToken
                            TaskExecutor.getInstance().execute(
                                DeferredActionRunnable(
                                    billingRepository,
                                    purchase,
                                    22
                                )
                            )
                        } else {
                            // A null token throws IllegalArgumentException out of run(), which
                            // also stops the remaining purchases in this loop. An empty token
                            // passes this check and is caught by the checks below.
                            val purchaseToken = purchase.purchaseToken
                                ?: throw IllegalArgumentException("Purchase token must be set")
                            // The token given to the builder is already non-null, so the empty
                            // check below is the only remaining guard on the token.
                            val acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
                            val billingHelper = billingRepository.billingClient
                            val acknowledgePurchaseResponseListener =
                                androidx.privacysandbox.ads.adservices.java.internal.a_2(billingRepository, purchase, 27)
                            // The checks run in order: not ready, empty token. The first one that
                            // fails reports its result to the listener, and no request is sent.
                            if (!billingHelper.isReady()) {
                                acknowledgePurchaseResponseListener.b(BillingResults.NOT_READY)
                            } else if (TextUtils.isEmpty(acknowledgeParams.purchaseToken)) {
                                android.util.Log.w("BillingClient", "Please provide a valid purchase token.")
                                acknowledgePurchaseResponseListener.b(BillingResults.INVALID_TOKEN)
                            } else {
                                // The callback converts the BillingClient result with
                                // BillingResults.of before passing it to the same listener.
                                billingHelper.acknowledgePurchase(acknowledgeParams) {
                                    acknowledgePurchaseResponseListener.b(BillingResults.of(it))
                                }
                            }
                        }
                    }
                    if (verifiedPurchases.isNotEmpty()) return
                }
                // Both billing tables were cleared above, so saving false keeps the ads preference
                // consistent with an empty premium table.
                PreferencesHelper.savePurchase(
                    billingRepository.application,
                    PreferencesHelper.Purchase.DISABLE_ADS,
                    false
                )
                // postValue hands the value to the main thread. If several posts arrive before it
                // runs, only the last one is delivered.
                billingRepository.purchaseResult.postValue(java.lang.Boolean.TRUE)
            }

            21 -> {
                val billingRepository2 = target as BillingRepository
                val skuDetails = argument as SkuDetails?
                val skuDetailsDao = billingRepository2.localDb.augmentedSkuDetailsDao()
                (skuDetailsDao.database as RoomDatabase).beginTransaction()
                try {
                    // skuDetails may be null and is passed on unchanged. The insert runs in its
                    // own transaction, so a failure rolls it back.
                    BillingDbHelper.insertSkuDetails(skuDetailsDao, skuDetails)
                    (skuDetailsDao.database as RoomDatabase).setTransactionSuccessful()
                } finally {
                    (skuDetailsDao.database as RoomDatabase).endTransaction()
                }
            }

            22 -> {
                val billingRepository2 = target as BillingRepository
                val purchase2 = argument as Purchase
                // Only the first SKU of the purchase is checked, and any further SKUs are ignored.
                val sku = if (purchase2.skus.isEmpty()) "" else purchase2.skus[0] as String
                val skuKnown = billingRepository2.inAppSkus.contains(sku)
                if (skuKnown) {
                    val adConfig2 = AdConfig2(true)
                    val localBillingDb = billingRepository2.localDb
                    val premiumInfoDao = localBillingDb.premiumInfoDao()
                    (premiumInfoDao.database as RoomDatabase).assertNotSuspendingTransaction()
                    (premiumInfoDao.database as RoomDatabase).beginTransaction()
                    try {
                        (premiumInfoDao.inserter as EntityInsertionAdapter<AdConfig2>).insert(adConfig2)
                        (premiumInfoDao.database as RoomDatabase).setTransactionSuccessful()
                    } finally {
                        (premiumInfoDao.database as RoomDatabase).endTransaction()
                    }

                    // This is read before true is saved, so it shows whether ads were already off.
                    // For example, a first purchase reads false, saves true and posts both events
                    // below, while a repeat confirmation reads true and posts neither.
                    val adsDisabled =
                        PreferencesHelper.isAdsDisabled(billingRepository2.application)
                    PreferencesHelper.savePurchase(
                        billingRepository2.application,
                        PreferencesHelper.Purchase.DISABLE_ADS,
                        true
                    )
                    // For a known purchase, every in-app SKU becomes not purchasable, which undoes
                    // the reset made by code 20.
                    for (inAppSku in billingRepository2.inAppSkus as ArrayList<String>) {
                        localBillingDb.augmentedSkuDetailsDao().updateCanPurchase(inAppSku, false)
                    }
                    TrackerUtils.custom_inapp_purcache()
                    billingRepository2.purchaseResult.postValue(java.lang.Boolean.TRUE)
                    if (!adsDisabled) {
                        AppEventBus.getInstance().post(AdsDisabledEvent())
                        AppEventBus.getInstance().postSticky(RestartAfterPurchaseEvent())
                    }
                } else {
                    // For an unknown SKU, no premium info is written, the ads preference is set to
                    // false, and the failure is reported through errorMessage and a FALSE
                    // purchaseResult.
                    val message = "unknow SKU:$sku"
                    Logger.logError("BillingRepository", message)
                    PreferencesHelper.savePurchase(
                        billingRepository2.application,
                        PreferencesHelper
                        .Purchase.DISABLE_ADS, false
                    )
                    billingRepository2.errorMessage.postValue(message)
                    billingRepository2.purchaseResult.postValue(java.lang.Boolean.FALSE)
                }
            }

            // Writes to a PipedOutputStream block once the pipe buffer fills, until the connected
            // reader drains it, so the reader must run on a different thread from this task.
            23 -> EncryptedFileContainer.writeDecryptedStream(
                target as PipedOutputStream,
                argument as EncryptedFileContainer
            )

            24 -> RenlaRixOmniAd.g(target as RenlaRixOmniAd?, argument as RenlaRixOmniAd.AdState?)
            25 -> BiddingBaseManager.b(target as BiddingBaseManager?, argument as String?)
            26 -> BiddingBaseManager.c(target as BiddingBaseManager?, argument as BiddingSignals?)
            27 -> ShowOperationState.a(
                target as ShowOperationState?,
                argument as UnityAds.UnityAdsShowCompletionState?
            )

            28 -> ShowOperationState.b(target as ShowOperationState?, argument as String?)
            else -> io.bidmachine.analytics.tracker.a_2.b(
                target as io.bidmachine.analytics.tracker.a_2?,
                argument as Event?
            )
        }
    }
}
