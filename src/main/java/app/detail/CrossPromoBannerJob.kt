/*
 * Shows the cross-promotion banner in the detail activity's ad frame, then always runs
 * DetailQueryJob, whether the banner step returns, throws or is cancelled, but only once an ad
 * frame was found.
 */
package app.detail

import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal class CrossPromoBannerJob(
    private val activity: DetailActivity,
) {

    suspend fun execute() {
        // Without an ad frame this returns before the try, so DetailQueryJob never runs.
        val adFrame = withContext(Dispatchers.Main) {

            // The frame lookup runs on the main thread; a null result ends the whole job.
            FindAdFrameJob(
                activity = activity,
            ).execute()
        } ?: return

        try {
            // Sponsored text is shown before the banner request starts.
            withContext(Dispatchers.Main.immediate) {

                showSponsoredTextCoroutine(activity)
            }

            // Showing banner ad
            AdsManager.showCrossPromoBanner(
                activity,
                adFrame,
                AdsDelayLogAction(activity, 1),
            )
        } finally {
            // NonCancellable lets this final step run even after the coroutine was cancelled.
            withContext(NonCancellable) {

                DetailQueryJob(
                    activity = activity,
                ).execute()
            }
        }
    }
}
