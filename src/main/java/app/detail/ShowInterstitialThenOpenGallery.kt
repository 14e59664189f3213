/*
 * Opens the image gallery for one item behind an interstitial: it drops taps that come too soon,
 * shows the blocking wait dialog, asks the ad manager for an interstitial and, from its completion
 * callback, starts GalleryActivity and dismisses the dialog.
 */
package app.detail

import android.content.Intent
import android.os.SystemClock
import androidx.lifecycle.lifecycleScope
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ui.galleryscreen.GalleryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShowInterstitialThenOpenGallery(
    private val activity: BaseDetailActivity,
    private val itemId: Int,
) {

    suspend fun run() {

        // A call within 3000 ms of the last accepted one is ignored. The timestamp lives on
        // BaseDetailActivity, so the limit applies across instances.
        if (SystemClock.elapsedRealtime() - BaseDetailActivity.lastUpdateTime <= 3000) return
        // Reached only when more than 3000 ms have passed: with the last accepted call at 10000, a
        // call at 12500 returns above and one at 13001 gets here. Unlike the link flow, no mutex
        // guards this check.
        BaseDetailActivity.lastUpdateTime = SystemClock.elapsedRealtime()

        withContext(Dispatchers.Main.immediate) {
            // showNow commits synchronously, so the dialog is up before the ad is requested.
            activity.waitDialog.showNow(activity.supportFragmentManager, "waitDlg")
        }
        AdsManager.adsManagerInstance
            .showInterstitialAds(activity) {

                // The start runs on the main thread in the lifecycle scope, so it is dropped if
                // the activity is destroyed first.
                activity.lifecycleScope.launch(Dispatchers.Main.immediate) {
                    activity.apply {
                        val intent = Intent(activity, GalleryActivity::class.java)
                        intent.putExtra("item_id", itemId)
                        startActivity(intent)
                        // The dialog is dismissed while allowing state loss, because starting the
                        // gallery may save this activity's state first.
                        waitDialog.dismissAllowingStateLoss()
                    }
                }
            }
    }
}
