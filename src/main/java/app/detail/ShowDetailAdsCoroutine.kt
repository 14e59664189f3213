/*
 * Fires an in-app messaging trigger. Then, on the main thread, it finds the ad container, passes
 * it to removeAdsFrame and loads a banner into it with the event. When no container is found,
 * nothing loads.
 */
package app.detail

import android.view.ViewGroup
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import app.ads.DetailAdsEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

suspend fun showDetailAdsCoroutine(activity: DetailActivity, event: DetailAdsEvent) {
    try {
        FirebaseInAppMessaging.getInstance().triggerEvent("detailScreenShowAdsTrigger")
        val container: ViewGroup? = withContext(Dispatchers.Main) { FindAdFrameJob(activity).execute() }
        if (container != null) {
            withContext(Dispatchers.Main) { removeAdsFrame(container, activity) }
            val adsManager = AdsManager.adsManagerInstance
            withContext(Dispatchers.Main) { LoadBannerAdsTask(activity, adsManager, activity, container, event).run() }
        }
    } finally {
        // This runs after success, failure or cancellation, and NonCancellable lets the suspending
        // cleanup finish even when the job was cancelled.
        withContext(NonCancellable) { CancelFallbackCoroutine(activity).run() }
    }
}
