/*
 * Suspend wrapper around logAdsDelay for the detail activity; AdsDelayLogAction with index 0
 * starts it only once the activity is resumed.
 */
package app.detail

import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LogAdsDelayTask(private val activity: DetailActivity) {
    suspend fun run() {
        // The task runs on Dispatchers.Default, off the main thread. run() suspends until it
        // finishes.
        withContext(Dispatchers.Default) {
            logAdsDelay(activity)
        }
    }
}
