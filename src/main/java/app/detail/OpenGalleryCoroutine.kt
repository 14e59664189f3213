/*
 * Starts the interstitial-then-gallery flow for one item and suspends until its run returns.
 */
package app.detail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun openGalleryCoroutine(
    activity: BaseDetailActivity,
    itemId: Int,
) {
    // Runs the interstitial step on the Default dispatcher, passing itemId unchanged.
    withContext(Dispatchers.Default) {
        ShowInterstitialThenOpenGallery(activity, itemId).run()
    }
}
