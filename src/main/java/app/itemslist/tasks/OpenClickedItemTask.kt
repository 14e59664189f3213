/*
 * Opens a clicked list row once the activity is resumed. An id leads to
 * ShowInterstitialThenOpenItem on the Default dispatcher, and link info leads to an interstitial
 * in a second resumed launch.
 */
package app.itemslist.tasks

import androidx.lifecycle.lifecycleScope
import app.titles.list.ClickedItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class OpenClickedItemTask(
    private val activity: MainScreenBaseActivity
) {
    /**
     * run returns as soon as the outer block is launched and waits for neither step.
     */
    suspend fun run(value: ClickedItem) {
        activity.lifecycleScope.launchWhenResumed {
            // A missing id skips the detail update, but link info is still handled.
            value.id?.let {
                val id = it.toInt()
                withContext(Dispatchers.Default) {
                    ShowInterstitialThenOpenItem(id, activity).run()
                }
            }
            val linkInfo = value.linkInfo
            if (linkInfo != null) {
                // The interstitial gets its own resumed-gated launch, so this block does not wait
                // for it.
                activity.lifecycleScope.launchWhenResumed {
                    InterstitialAdsLambda(activity, linkInfo).showInterstitial()
                }
            }
        }
    }
}
