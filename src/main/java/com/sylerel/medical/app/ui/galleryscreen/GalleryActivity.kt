/*
 * Drives a gallery screen that, when static data is loaded, loads its detail from the intent
 * extras. It reacts to each paired detail and ad-configuration value. Depending on the config, it
 * either hides the ad areas or counts a fullscreen ad cycle and loads a banner keyed by the item's
 * name and keywords. Lifecycle steps are forwarded to the shared AdsManager and the optional
 * banner helper.
 */
package com.sylerel.medical.app.ui.galleryscreen

import app.ads.GalleryAdsEvent
import app.ads.zipLiveData
import app.billing3.AdConfig2
import app.util.Strings
import android.view.ViewGroup
import com.sylerel.medical.app.data.models.Detail
import com.sylerel.medical.app.ui.common.LocaleHelper
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.billing.BillingViewModel
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import com.sylerel.medical.app.data.models.StaticData
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import app.detail.DetailViewModel
import app.detail.ObserverAdapter
import gallery.GalleryBaseActivity
import gallery.loadGalleryBanner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GalleryActivity : GalleryBaseActivity() {

    lateinit var adsCloseView: LinearLayout

    var adsBanner: AdsBannerBaseHelper? = null

    val tag: String = "GalleryActivity " + this.hashCode()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val isLoaded = StaticData.isLoaded

        if (isLoaded) {
            val viewModelProvider = ViewModelProvider(this)
            val viewModel = viewModelProvider.get(DetailViewModel::class.java)
            // The !! throws if the activity was started without extras.
            viewModel.loadDetail(intent.extras!!)

            val billingModel: BillingViewModel = viewModelProvider.get(BillingViewModel::class.java)
            val zipLiveData = zipLiveData(viewModel.detail, billingModel.premiumInfo)
            // The callback uses adsCloseView, which is assigned below; LiveData delivers only once
            // the activity is started, so the field is set by then.
            zipLiveData.observe(this, ObserverAdapter(4) {
                val (detail, premiumInfo) = it as Pair<*, *>
                // A null config fails this check and takes the ads branch, as does adsDisabled set
                // to false.
                if ((premiumInfo as AdConfig2?)?.adsDisabled == true) {
                    adsCloseView.visibility = View.GONE
                    findViewById<ViewGroup>(R.id.adFrame).visibility = View.GONE
                } else {
                    // Incremented on every emission that is not ads-disabled, so repeated values
                    // count more than once.
                    PreferencesHelper.incFullscreenAdsCycleCount(this)
                    adsCloseView.visibility = View.VISIBLE
                    adsCloseView.setBackgroundResource(0)
                    // With no detail the keywords are empty; otherwise the name is lowercased in
                    // the current app locale and passed with a comma and the detail's keywords to
                    // Strings.concatThree.
                    val keywords = (detail as Detail?)?.let { d ->
                        Strings.concatThree(d.name.lowercase(LocaleHelper.getCurrentLocale()), ",", d.keywords)
                    } ?: ""
                    onShowAds(GalleryAdsEvent(keywords))
                }
            })
            adsCloseView = findViewById(R.id.adclose_container)
            // Starts hidden until the first combined value decides its visibility.
            adsCloseView.visibility = View.GONE
        }

    }

    public override fun onDestroy() {
        super.onDestroy()
        AdsManager.adsManagerInstance.destroy(this)
        adsBanner?.destroy(this)
    }

    public override fun onPause() {
        adsBanner?.pause(this)
        AdsManager.adsManagerInstance.pause(this)
        super.onPause()
    }

    public override fun onResume() {
        super.onResume()
        AdsManager.adsManagerInstance.resume(this)
        adsBanner?.resume(this)
    }

    override fun onShowAds(showAds: GalleryAdsEvent) {
        // The banner loads on the Default dispatcher, off the main thread.
        lifecycleScope.launch(Dispatchers.Default) {
            this@GalleryActivity.loadGalleryBanner(showAds)
        }
    }

    public override fun onStart() {
        super.onStart()
        adsBanner?.start(this)
    }

    public override fun onStop() {
        super.onStop()
        adsBanner?.stop(this)
    }
}
