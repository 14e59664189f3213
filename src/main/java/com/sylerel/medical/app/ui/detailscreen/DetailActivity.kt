/*
 * Shows a detail screen that does its setup only once static data is loaded. It then waits for
 * both the article detail and the billing ad configuration, and starts its ads only after the
 * activity is resumed. Each lifecycle step is forwarded to the shared AdsManager and to the
 * optional banner helper.
 */
package com.sylerel.medical.app.ui.detailscreen

import app.ads.DetailAdsEvent
import app.ads.zipLiveData
import app.billing3.AdConfig2
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.billing.BillingViewModel
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import com.sylerel.medical.app.data.models.StaticData
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import app.detail.BaseDetailActivity
import app.detail.DetailViewModel
import app.detail.ObserverAdapter
import app.detail.startDetailAds
import app.detail.showDetailAdsCoroutine
import com.sylerel.medical.app.data.models.Detail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DetailActivity : BaseDetailActivity() {

    /**
     * Assigned only when StaticData.isLoaded is true; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adsCloseView: ViewGroup

    var adsBanner: AdsBannerBaseHelper? = null

    /**
     * Includes the instance hash so two open screens get different labels.
     */
    val tag: String = "DetailActivity " + this.hashCode()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isLoaded = StaticData.isLoaded

        if (isLoaded) {
            val viewModelProvider = ViewModelProvider(this)
            val viewModel = viewModelProvider.get(DetailViewModel::class.java)

            val billingModel: BillingViewModel = viewModelProvider.get(BillingViewModel::class.java)
            val zipLiveData = zipLiveData(viewModel.detail, billingModel.premiumInfo)
            // Each combined value is cast to a Pair of detail and ad config; launchWhenResumed
            // defers startDetailAds until the screen is resumed.
            zipLiveData.observe(this, ObserverAdapter(1) {
                val (detail, premiumInfo) = it as Pair<*, *>
                lifecycleScope.launchWhenResumed { startDetailAds(premiumInfo as AdConfig2, this@DetailActivity, detail as Detail) }
            })

            adsCloseView = findViewById(R.id.adclose_container)
            adsCloseView.visibility = View.GONE
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // The manager is released before the banner; both calls run even when onCreate skipped
        // setup.
        AdsManager.adsManagerInstance.destroy(this)
        adsBanner?.destroy(this)
    }

    public override fun onPause() {
        // Ads pause before super.onPause and resume after super.onResume, so they run only while
        // the activity itself is active.
        adsBanner?.pause(this)
        AdsManager.adsManagerInstance.pause(this)
        super.onPause()
    }

    public override fun onResume() {
        super.onResume()
        AdsManager.adsManagerInstance.resume(this)
        adsBanner?.resume(this)
    }

    override fun onShowAds(showAds: DetailAdsEvent) {
        // Runs on the Default dispatcher, off the main thread.
        lifecycleScope.launch(Dispatchers.Default) {
            showDetailAdsCoroutine(this@DetailActivity, showAds)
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
