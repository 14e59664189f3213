/*
 * Asks AdsManager for a banner in the given frame and stores it on the activity's adsBanner. If
 * one is returned, it is shown on the main thread with the event's message; otherwise
 * CrossPromoBannerJob runs instead.
 */
package app.detail

import android.view.ViewGroup
import app.ads.DetailAdsEvent
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadBannerAdsTask(
    private val activity: DetailActivity,
    private val adsManager: AdsManager,
    private val detailActivity: DetailActivity,
    private val adsFrame: ViewGroup,
    private val event: DetailAdsEvent,
) {
    suspend fun run() {
        activity.adsBanner = adsManager.getBanner(
            detailActivity, adsFrame, AdsDelayLogAction(activity, 0)
        )
        if (activity.adsBanner != null) {
            withContext(Dispatchers.Main) {
                // The safe call reads adsBanner again: it belongs to another object, so the null
                // check above cannot smart-cast it.
                activity.adsBanner?.show(detailActivity, event.message)
            }
        }
        else {
            withContext(Dispatchers.Default) {
                // With no banner, CrossPromoBannerJob runs instead, off the main thread.
                CrossPromoBannerJob(activity).execute()
            }
        }
    }
}
