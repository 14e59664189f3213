/*
 * Hosts the main list screen and connects it to billing, ads and install-referrer setup. When
 * StaticData is loaded, onCreate observes premium info from BillingViewModel. For each emission it
 * runs a StartupDispatchTask once the screen is resumed, hides the ad close container and starts
 * binding to the install referrer service. The lifecycle callbacks forward start, resume, pause,
 * stop and destroy to the shared AdsManager and to the optional banner helper, and onDestroy also
 * unbinds the referrer connection. Ad loading runs loadAdsCoroutine on Dispatchers.Default,
 * reached from a failed consent form or an ads show request, and is skipped whenever ads are
 * disabled in preferences.
 */
package com.sylerel.medical.app.ui.mainscreen

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.billing.BillingViewModel
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse
import com.google.android.ump.ConsentInformation
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import app.ads.AdsShowRequest
import app.ads.logReferrerWarning
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import referrer.ReferrerClient
import referrer.ReferrerServiceConnection
import app.itemslist.tasks.InstallReferrerListener
import app.itemslist.tasks.MainScreenBaseActivity
import app.itemslist.tasks.StartupDispatchTask
import app.itemslist.tasks.loadAdsCoroutine

class ItemsListActivity : MainScreenBaseActivity() {

    /**
     * Includes the instance hash code so log lines from different activity instances can be told
     * apart.
     */
    internal val logTag: String = "ItemsListActivity ${hashCode()}"
    /**
     * Set only by startReferrerListening, so it stays null when StaticData was not loaded in
     * onCreate.
     */
    private var referrerClient: ReferrerClient? = null
    /**
     * Assigned only in onCreate when StaticData is loaded; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adsCloseView: ViewGroup

    /**
     * Every lifecycle forward to the banner helper is skipped while this is null.
     */
    internal var adsBannerHelper: AdsBannerBaseHelper? = null

    internal lateinit var consentInformation: ConsentInformation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (StaticData.isLoaded) {
            // Each premiumInfo emission queues a StartupDispatchTask that stays suspended until
            // the activity is resumed, so a change arriving in the background runs on the next
            // resume.
            ViewModelProvider(this).get(BillingViewModel::class.java).premiumInfo
                .observe(this) { cfg -> lifecycleScope.launchWhenResumed { StartupDispatchTask(cfg, this@ItemsListActivity).run() } }

            adsCloseView = findViewById(R.id.adclose_container)
            adsCloseView.visibility = View.GONE

            if (StaticData.isLoaded) startReferrerListening()
        }
    }

    override fun onStart() {
        super.onStart()
        adsBannerHelper?.start(this)
    }

    override fun onResume() {
        super.onResume()
        AdsManager.adsManagerInstance.resume(this)
        adsBannerHelper?.resume(this)
    }

    override fun onPause() {
        // Pauses in the reverse order of onResume: banner helper first, then AdsManager, then the
        // framework.
        adsBannerHelper?.pause(this)
        AdsManager.adsManagerInstance.pause(this)
        super.onPause()
    }

    override fun onStop() {
        adsBannerHelper?.stop(this)

        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()

        AdsManager.adsManagerInstance.destroy(this)
        // Ends the referrer connection; a bind that failed has nothing to unbind.
        referrerClient?.serviceConnection?.let { runCatching { unbindService(it) } }

        adsBannerHelper?.destroy(this)
    }

    override fun onPostResume() {
        super.onPostResume()
    }

    // Binds to the Play Store install referrer service and reports the setup result to the listener
    private fun startReferrerListening() {
        // The client is stored before setup so that onDestroy can unbind it and getReferrerClient
        // can return it.
        val client = ReferrerClient(this)
        referrerClient = client
        val listener = InstallReferrerListener(this)
        val state = client.clientState
        // A client in state 2 that already holds both a service and a connection is treated as
        // connected and reports OK at once.
        if (state == 2 && client.service != null && client.serviceConnection != null) {
            Log.isLoggable("InstallReferrerClient", Log.VERBOSE)
            listener.onSetupFinished(InstallReferrerResponse.OK)
        } else if (state == 1) {
            logReferrerWarning("Client is already in the process of connecting to the service.")
            listener.onSetupFinished(InstallReferrerResponse.DEVELOPER_ERROR)
        } else if (state == 3) {
            logReferrerWarning("Client was already closed and can't be reused. Please create another instance.")
            listener.onSetupFinished(InstallReferrerResponse.DEVELOPER_ERROR)
        } else {
            Log.isLoggable("InstallReferrerClient", Log.VERBOSE)
            val intent = Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE")
            intent.component = ComponentName(
                "com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService"
            )
            val context: Context = client.context
            // Resolves the explicit referrer intent; a null or empty result falls through to the
            // FEATURE_NOT_SUPPORTED report at the end.
            val services: List<ResolveInfo>? = context.packageManager.queryIntentServices(intent, 0)
            if (services != null && services.isNotEmpty()) {
                val serviceInfo: ServiceInfo? = services[0].serviceInfo
                if (serviceInfo != null) {
                    val packageName = serviceInfo.packageName
                    val name = serviceInfo.name
                    // Binding only goes ahead when the resolved service belongs to
                    // com.android.vending, has a class name, and the client reports a compatible
                    // store.
                    if ("com.android.vending" == packageName && name != null && client.isPlayStoreCompatible()) {
                        val bindIntent = Intent(intent)
                        val connection = ReferrerServiceConnection(client, listener)
                        // The connection is stored on the client before binding, so onDestroy can
                        // reach it whatever the bind result.
                        client.serviceConnection = connection
                        val bound = try {
                            context.bindService(bindIntent, connection, Context.BIND_AUTO_CREATE)
                        } catch (e: SecurityException) {
                            logReferrerWarning("No permission to connect to service.")
                            client.clientState = 0
                            listener.onSetupFinished(InstallReferrerResponse.PERMISSION_ERROR)
                            return
                        }
                        // On a successful bind the listener is not called here; it was handed to
                        // the ReferrerServiceConnection.
                        if (bound) {
                            Log.isLoggable("InstallReferrerClient", Log.VERBOSE)
                            return
                        }
                        logReferrerWarning("Connection to service is blocked.")
                        // Each failure path resets the client state to 0 before reporting its
                        // error code.
                        client.clientState = 0
                        listener.onSetupFinished(InstallReferrerResponse.SERVICE_UNAVAILABLE)
                        return
                    }
                    logReferrerWarning("Play Store missing or incompatible. Version 8.3.73 or later required.")
                    client.clientState = 0
                    listener.onSetupFinished(InstallReferrerResponse.FEATURE_NOT_SUPPORTED)
                    return
                }
            }
            // Reached when no service resolves or the first match has no ServiceInfo.
            client.clientState = 0
            Log.isLoggable("InstallReferrerClient", Log.VERBOSE)
            listener.onSetupFinished(InstallReferrerResponse.FEATURE_NOT_SUPPORTED)
        }
    }

    fun onConsentFormFailed(errorCode: Int?, errorMessage: String?) {
        // Analytics gets the failure only when both code and message are present; ads are still
        // loaded either way.
        if (errorCode != null && errorMessage != null) {
            TrackerUtils.consent_form_failed(errorCode, errorMessage)
        }

        // Deferred until the activity is resumed, so it does not run while the screen is in the
        // background. With ads disabled (hideAds also ends here) no ads are loaded.
        if (!PreferencesHelper.isAdsDisabled(this)) lifecycleScope.launchWhenResumed {
            runInBackground(this@ItemsListActivity)
        }
    }

    override fun onShowAds(showAds: AdsShowRequest) {
        // Unlike onConsentFormFailed, loading starts at once on Dispatchers.Default and does not
        // wait for the resumed state.
        if (PreferencesHelper.isAdsDisabled(this@ItemsListActivity)) return

        lifecycleScope.launch(Dispatchers.Default) {
            withContext(Dispatchers.Default) {
                runInBackground(this@ItemsListActivity)
            }
        }
    }

    companion object {

        private suspend fun runInBackground(activity: ItemsListActivity) {
            // Shared by both ad-loading entry points; it runs loadAdsCoroutine on
            // Dispatchers.Default.
            withContext(Dispatchers.Default) { activity.loadAdsCoroutine() }
        }

        /**
         * Throws NullPointerException if referrer listening never started, for example when
         * StaticData was not loaded in onCreate.
         */
        fun getReferrerClient(activity: ItemsListActivity): ReferrerClient = activity.referrerClient!!

    }

}
