/*
 * Suspend entry point that runs the ad decision for one detail screen and returns only after that
 * step, including its main-thread view changes, has finished.
 */
package app.detail

import app.billing3.AdConfig2
import com.sylerel.medical.app.data.models.Detail
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the ad display step on the Default dispatcher, off the caller's thread.
 */
internal suspend fun startDetailAds(adConfig: AdConfig2, activity: DetailActivity, detail: Detail) {
    withContext(Dispatchers.Default) {
        StartDetailAdsCoroutine(adConfig, activity, detail).run()
    }
}
