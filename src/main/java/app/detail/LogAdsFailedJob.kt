/*
 * Suspend wrapper around logAdsFailedCoroutine; AdsDelayLogAction starts it for every index but 0,
 * such as the 1 CrossPromoBannerJob passes.
 */
package app.detail

import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LogAdsFailedJob(
    private val activity: DetailActivity,
) {

    suspend fun execute() {
        // Runs off the main thread, on the shared background pool.
        withContext(Dispatchers.Default) {
            logAdsFailedCoroutine(activity)
        }
    }
}
