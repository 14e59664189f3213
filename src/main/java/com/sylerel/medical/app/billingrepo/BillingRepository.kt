/*
 * Single shared repository bridging the billing library and the Room database purchase_db. As a
 * lifecycle observer it connects on ON_CREATE. After each successful setup it queries details for
 * inAppSkus and the owned in-app purchases, handing both results to BillingCallbacks. Purchases
 * made through launchBillingFlow come back in onPurchasesUpdated and enter the same
 * fetchSkuDetails path as queried ones.
 */
package com.sylerel.medical.app.billingrepo

import android.app.Activity
import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.room.Room
import app.billing2.BillingCallbacks
import app.billing4.BillingResults
import app.billing4.ProductList
import app.task2.CallbackRunner
import app.util2.Logger2
import app.util2.TaskExecutor
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.billingrepo.localbilling.LocalBillingDb

/**
 * Keeps the local billing database in step with the store. Once the process is created it
 * connects the billing client; every connection stores the SKU details and the owned purchases
 * (DeferredActionRunnable operations 21 and 20), and a lost connection is retried with a growing
 * delay (CallbackRunner 20).
 */
class BillingRepository private constructor(val application: Application) : LifecycleEventObserver,
    BillingClientStateListener, PurchasesUpdatedListener {

    /**
     * Product ids queried for details on every successful connection.
     */
    val inAppSkus = arrayListOf("com.ads.disable", "sale1")
    val localDb: LocalBillingDb =
        Room.databaseBuilder(application, LocalBillingDb::class.java, "purchase_db").build()
    /**
     * enablePendingPurchases is required before build, and setListener(this) routes every purchase
     * result to onPurchasesUpdated.
     */
    val billingClient: BillingClient =
        BillingClient.newBuilder(application).enablePendingPurchases().setListener(this).build()
    private val callbacks = BillingCallbacks(this)

    /**
     * Room LiveData queries: they run only while observed and emit again whenever their tables
     * change.
     */
    val premiumInfoLiveData = localDb.premiumInfoDao().getPremiumInfo()
    val inappSkuDetailsListLiveData = localDb.augmentedSkuDetailsDao().getInappSkuDetails()
    val purchaseLiveData = localDb.purchaseDao().getPurchases()

    /** Posted once the owned purchases are processed: TRUE, or FALSE when a grant failed. */
    val purchaseResult = MutableLiveData<Boolean>()

    /** The last billing error, "" while there is none. */
    val errorMessage = MutableLiveData("")
    /**
     * Raised when a connection starts; lowered when the owned-purchase query answers, whatever its
     * result.
     */
    val is_loading = MutableLiveData(false)
    /**
     * Backoff read by the retry path; each successful setup puts it back to 1000 ms.
     */
    var retryDelayMillis = RETRY_DELAY_MILLIS

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            connect()
        }
    }

    fun connect() {
        // Only a client that is not ready gets a new attempt, and only then is the loading flag
        // raised.
        if (!billingClient.isReady) {
            is_loading.postValue(true)
            billingClient.startConnection(this)
        }
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            // Both queries run on every successful setup, reconnections included, so stored data
            // is refreshed after each outage.
            retryDelayMillis = RETRY_DELAY_MILLIS
            errorMessage.postValue("")
            querySkuDetails()
            queryPurchases()
        } else {
            Logger2.logError(TAG, result.debugMessage)
            errorMessage.postValue(result.debugMessage)
            TaskExecutor.getInstance().execute(CallbackRunner(this, 20))
        }
    }

    override fun onBillingServiceDisconnected() {
        // The billing library does not reconnect by itself; the retry runner, the same one a
        // failed setup uses, starts the next attempt.
        TaskExecutor.getInstance().execute(CallbackRunner(this, 20))
    }

    private fun querySkuDetails() {
        val builder = ProductList.newBuilder()
        builder.setTypeInApp()
        builder.setList(inAppSkus)
        val request = builder.createSkuRequest()
        // The request's type and list are asserted non-null, and each list entry is cast to String
        // for the library's params.
        val params = SkuDetailsParams.newBuilder().setType(request.skuType!!)
            .setSkusList(request.skuList!!.map { it as String }).build()
        // A null detail list is passed on as null; a non-null one is copied into a new ArrayList.
        billingClient.querySkuDetailsAsync(params) { result, skuDetails ->
            callbacks.onSkuDetailsResponse(BillingResults.of(result), skuDetails?.let { ArrayList(it) })
        }
    }

    private fun queryPurchases() {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { result, purchases ->
            is_loading.postValue(false)
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                callbacks.fetchSkuDetails(purchases)
            } else {
                Logger2.logError(TAG, result.debugMessage)
            }
        }
    }

    /**
     * A bought purchase is processed like the owned ones; a purchase the store says is already
     * owned is fetched with the others.
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        when (result.responseCode) {
            // A null list with OK is ignored. A cancelled flow, USER_CANCELED, falls to the else
            // branch and is only logged.
            BillingClient.BillingResponseCode.OK -> if (purchases != null) callbacks.fetchSkuDetails(purchases)
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> queryPurchases()
            else -> Logger2.logError(TAG, result.debugMessage)
        }
    }

    /**
     * Opens the store's purchase screen for sku with the details stored for it; they are there
     * once the premium screen shows the price.
     */
    fun launchBillingFlow(sku: String, activity: Activity, placeFrom: String) {
        // value stays null until an observer makes Room run the query, so without one no flow
        // starts and the miss is logged.
        val details = inappSkuDetailsListLiveData.value?.firstOrNull { it.sku == sku }?.originalJson
        if (details == null) {
            Logger2.logError(TAG, "no sku details for $sku, bought from $placeFrom")
            return
        }
        // SkuDetails is rebuilt from the stored original JSON; its constructor throws
        // JSONException if that text does not parse.
        val params = BillingFlowParams.newBuilder().setSkuDetails(SkuDetails(details)).build()
        billingClient.launchBillingFlow(activity, params)
    }

    companion object {
        private const val TAG = "BillingRepository"
        private const val RETRY_DELAY_MILLIS = 1000L

        @Volatile
        private var INSTANCE: BillingRepository? = null

        @JvmStatic
        fun geInstance(): BillingRepository =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: BillingRepository(MyApplication.instance).also { INSTANCE = it }
            }
    }
}
