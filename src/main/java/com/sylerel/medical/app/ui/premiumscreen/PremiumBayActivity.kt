/*
 * Shows the premium purchase screen: it reads the product id and the entry point from the launch
 * intent, merges four billing LiveData streams from BillingViewModel into one Quadruple, and
 * redraws the title, benefits text and buy button each time that merged value changes. The two
 * updateUI overloads choose one of four states: billing error, entitled, pending purchase, or an
 * offer with its price. While resumed, the activity listens on AppEventBus for a sticky
 * RestartAfterPurchaseEvent and then relaunches the app through FirstPrepare. Companion helpers
 * build the launch intent and handle the cancel button.
 */
package com.sylerel.medical.app.ui.premiumscreen

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModelProvider
import app.billing.BillingViewModel
import app.billing3.AdConfig2
import app.billing3.AugmentedSkuDetails
import com.android.billingclient.api.Purchase
import com.google.android.play.core.splitcompat.SplitCompat
import com.sylerel.medical.app.billingrepo.BillingRepository
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.common.LocaleHelper
import com.sylerel.medical.app.ui.splashscreen.FirstPrepare
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import app.ads.AppEventBus
import events.RestartAfterPurchaseEvent
import io.sentry.hints.j_2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util2.TaskExecutor
import tuples.Quadruple
import java.text.SimpleDateFormat
import java.util.Date

class PremiumBayActivity : AppCompatActivity() {
    /**
     * Product id passed to the billing flow and used to choose sale pricing; it is
     * "com.ads.disable" unless the intent supplies another.
     */
    private var saleid: String? = null
    /**
     * Label for the screen that opened this activity, passed on to launchBillingFlow.
     */
    private var placeFrom: String? = null
    private lateinit var billingViewModel: BillingViewModel

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
        SplitCompat.installActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        StaticData.loadData(
            this,
            false
        )
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_premium_bay)

        val bundle = intent.extras
        // Defaults apply when there are no extras; with extras, Bundle.getString returns the same
        // defaults for a missing key or a null value, so both fields end up non-null.
        placeFrom = getString(R.string.BuyEventStartFromPremiumActivity)
        saleid = "com.ads.disable"
        if (bundle != null) {
            placeFrom = bundle.getString(ARG_FROM_ID, getString(R.string.BuyEventStartFromPremiumActivity))
            saleid = bundle.getString(ARG_SALE_ID, "com.ads.disable")
        }

        findViewById<View>(R.id.imgScan).visibility = View.GONE
        findViewById<View>(R.id.txtScan).visibility = View.GONE

        val cancelButton = findViewById<Button>(R.id.cancelButton)
        cancelButton.setOnClickListener { v: View? -> onCancelClicked(this, v!!) }

        // The model is scoped to this activity, so it outlives configuration changes and its
        // LiveData sources keep their last values.
        billingViewModel = ViewModelProvider(this).get(BillingViewModel::class.java)

        // Emits the latest values of all four sources once each of them has delivered one
        val mergedData = MediatorLiveData<Quadruple<List<Purchase>, AdConfig2, String, List<AugmentedSkuDetails>>>()
        // Locals captured by the source lambdas below; each holds the last value from its own
        // source and stays null until that source first emits.
        var latestPurchases: List<Purchase>? = null
        var latestPremiumState: AdConfig2? = null
        var latestError: String? = null
        var latestSkuDetails: List<AugmentedSkuDetails>? = null
        // billingError is one of the required values, so the screen keeps its layout defaults
        // until that stream emits, even if it only emits an empty string.
        val combine = {
            val purchases = latestPurchases
            val premiumState = latestPremiumState
            val error = latestError
            val skuDetails = latestSkuDetails
            if (purchases != null && premiumState != null && error != null && skuDetails != null) {
                mergedData.value = Quadruple(purchases, premiumState, error, skuDetails)
            }
        }
        mergedData.addSource(billingViewModel.purchases) { latestPurchases = it; combine() }
        mergedData.addSource(billingViewModel.premiumInfo) { latestPremiumState = it; combine() }
        mergedData.addSource(billingViewModel.billingError) { latestError = it; combine() }
        mergedData.addSource(billingViewModel.inappSkuDetails) { latestSkuDetails = it; combine() }

        // The observer is tied to this activity's lifecycle, so updates arrive only while it is
        // started and stop on destroy.
        mergedData.observe(this
        ) { data ->
            updateUI(data.first, data.second, data.third, data.fourth)
        }
    }

    /**
     * Returns " - " plus the price of the first entry whose sku matches, or "" if none matches, so
     * callers can append it straight to a label; a price of 1.99 gives " - 1.99". The list must be
     * non-null because of the !!.
     */
    private fun getPrice(sku: String, skuDetails: List<AugmentedSkuDetails>?): String {
        for (details in skuDetails!!) {
            if (details.sku == sku) {
                return " - ${details.price}"
            }
        }
        return ""
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        // Listening only while resumed; since the restart event is sticky, one posted while paused
        // is delivered on the next register.
        AppEventBus.getInstance().unregister(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        AppEventBus.getInstance().register(this)
    }

    /**
     * Sticky delivery on the main thread: the last posted event arrives as soon as the activity
     * registers, and clearing all sticky events first stops it from firing again on a later
     * resume.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onStartRestartAfterPurchase(event: RestartAfterPurchaseEvent?) {
        AppEventBus.getInstance().removeAllStickyEvents()
        restart()
    }

    /**
     * Relaunches the app from FirstPrepare. Below Android Q it schedules the launch with
     * AlarmManager 500 ms ahead and finishes; from Q on it starts FirstPrepare directly in a new,
     * cleared task.
     */
    fun restart() {
        val intent = Intent(this, FirstPrepare::class.java)
        j_2.r()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val alarmIntent = PendingIntent.getActivity(
                applicationContext, 0, intent,
                PendingIntent.FLAG_IMMUTABLE
            )
            val mgr = getSystemService(ALARM_SERVICE) as AlarmManager
            // Indexed assignment calls AlarmManager.set(RTC, time, intent); RTC does not wake a
            // sleeping device.
            mgr[AlarmManager.RTC, System.currentTimeMillis() + 500] = alarmIntent
            finish()
        } else {
            // CLEAR_TASK together with NEW_TASK removes the existing activities, so FirstPrepare
            // becomes the task root.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            super.startActivity(intent)
            finish()
        }
    }

    /**
     * Picks the state in priority order: a non-empty error comes before entitlement, and
     * entitlement comes before the pending or offer display handled by the second overload.
     */
    private fun updateUI(purchases: List<Purchase>, adConfig: AdConfig2, error: String, adsSkuDetailsList: List<AugmentedSkuDetails>?) {
        if (error.isNotEmpty()) {
            (findViewById<View>(R.id.upgradeText) as TextView).setText(R.string.do_more_with_premium_text)
            (findViewById<View>(R.id.textBenefits) as TextView).setText(R.string.do_more_with_premium_what)
            val bayButton = findViewById<Button>(R.id.bayButton)
            bayButton.setText(R.string.system_error)
            bayButton.isEnabled = false
            j_2.s(error)
        } else if (adConfig.entitled) {
            // Both stay "-" when the list is empty or every purchase is pending.
            var activePurchaseTime = "-"
            var activePurchaseOrderID = "-"
            // Uses the first non-pending purchase. optLong gives 0 for an absent purchaseTime,
            // which formats as the epoch date.
            for (purchase in purchases) {
                if (purchase.purchaseState != Purchase.PurchaseState.PENDING) {
                    val jo = org.json.JSONObject(purchase.originalJson)
                    val purchase_time_millies = jo.optLong("purchaseTime")
                    val currentDate = Date(purchase_time_millies)
                    // SimpleDateFormat uses the device's default time zone and locale, so the
                    // shown date can differ between devices.
                    activePurchaseTime = SimpleDateFormat("yyyy-MM-dd").format(currentDate)
                    activePurchaseOrderID = jo.optString("orderId")
                    break
                }
            }

            (findViewById<View>(R.id.upgradeText) as TextView).setText(R.string.do_more_with_premium_text_purchased)

            val buttonText = findViewById<TextView>(R.id.textBenefits)
            buttonText.text = getString(R.string.premium_is_bay, activePurchaseTime, activePurchaseOrderID)

            val bayButton = findViewById<Button>(R.id.bayButton)
            bayButton.setText(R.string.already_purchased)
            bayButton.isEnabled = false
        } else {
            (findViewById<View>(R.id.upgradeText) as TextView).setText(R.string.do_more_with_premium_text)
            (findViewById<View>(R.id.textBenefits) as TextView).setText(R.string.do_more_with_premium_what)
            updateUI(purchases, adsSkuDetailsList)
        }
    }

    /**
     * Reached only when there is no error and no entitlement: any purchase counts as pending and
     * disables the button; otherwise the offer and price are shown.
     */
    private fun updateUI(purchases: List<Purchase>, adsSkuDetailsList: List<AugmentedSkuDetails>?) {
        val bayButton = findViewById<Button>(R.id.bayButton)
        val buttonText = findViewById<TextView>(R.id.textBenefits)

        if (purchases.isNotEmpty()) {
            var activePurchaseTime = "-"
            var activePurchaseOrderID = "-"
            // Mirrors the entitled branch, but here the first PENDING purchase supplies the date
            // and order id; if none is pending, both stay "-".
            for (purchase in purchases) {
                if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                    val jo = org.json.JSONObject(purchase.originalJson)
                    val purchase_time_millies = jo.optLong("purchaseTime")
                    val currentDate = Date(purchase_time_millies)
                    activePurchaseTime = SimpleDateFormat("yyyy-MM-dd").format(currentDate)
                    activePurchaseOrderID = jo.optString("orderId")
                    break
                }
            }
            buttonText.text = getString(R.string.premuim_is_panding, activePurchaseTime, activePurchaseOrderID)
            bayButton.setText(R.string.panding_purchased)
            bayButton.isEnabled = false
        } else {
            // For "sale1" the HTML text shows both the regular and the sale price, and the button
            // shows only the sale price: prices 3.99 and 1.99 give the buy label plus " - 1.99".
            if (saleid == "sale1") {
                val normalPrice = getPrice("com.ads.disable", adsSkuDetailsList)
                val kidPrice = getPrice("sale1", adsSkuDetailsList)
                buttonText.text = Html.fromHtml(getString(R.string.do_more_with_premium_text_sale, normalPrice, kidPrice))
                bayButton.text = getString(R.string.bay_premium_button) + kidPrice
            } else {
                val normalPrice = getPrice("com.ads.disable", adsSkuDetailsList)
                buttonText.setText(R.string.do_more_with_premium_what)
                bayButton.text = getString(R.string.bay_premium_button) + normalPrice
            }

            // The click listener is set only in the offer state; the error, entitled and pending
            // states disable the button instead.
            bayButton.setOnClickListener { v ->

                val billingRepository = BillingRepository.geInstance()
                // launchBillingFlow runs on TaskExecutor rather than the click thread; saleid and
                // placeFrom are non-null because onCreate always assigns them.
                val runnable = Runnable {
                    billingRepository.launchBillingFlow(
                        saleid!!,
                        this@PremiumBayActivity,
                        placeFrom!!
                    )
                }
                TaskExecutor.getInstance().execute(runnable)
                // Buy taps are tracked with 1; onCancelClicked tracks with 0.
                TrackerUtils.premium_bay(1)
            }
        }
    }

    companion object {
        private val TAG = PremiumBayActivity::class.java.simpleName

        private const val ARG_FROM_ID = "from_id"
        private const val ARG_SALE_ID = "saleid"

        @JvmStatic
        @JvmOverloads
        fun getIntent(context: Context?, from: String?, saleid: String? = "com.ads.disable"): Intent {
            val intent = Intent(context, PremiumBayActivity::class.java)
            intent.putExtra(ARG_FROM_ID, from)
            intent.putExtra(ARG_SALE_ID, saleid)
            return intent
        }

        @JvmStatic
        @Synchronized
        fun startPremiumBayActivity(@StringRes resId: Int, context: Context) {
            val from = context.resources.getString(resId)
            context.startActivity(getIntent(context, from))
        }

        @JvmStatic
        fun onCancelClicked(activity: PremiumBayActivity, v: View?) {
            // Finishes before tracking the cancel, so the tracking call runs while the activity is
            // already finishing.
            activity.finish()
            TrackerUtils.premium_bay(0)
        }
    }
}
