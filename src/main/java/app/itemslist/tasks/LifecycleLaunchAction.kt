/*
 * Callable that starts an ad coroutine in the activity's lifecycle scope. Kind 0 sends an
 * AdsShowRequest to the AppEventBus from the Default dispatcher. Every other kind calls show on an
 * ItemsListShowAdsLambda built for the activity.
 */
package app.itemslist.tasks

import androidx.lifecycle.lifecycleScope
import app.ads.AppEventBus
import app.ads.AdsShowRequest
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LifecycleLaunchAction(
    private val activity: ItemsListActivity,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        launch()
    }

    private fun launch() {
        when (kind) {
            0 -> {
                // launchWhenResumed waits until the activity is resumed and suspends the block
                // while it is not resumed.
                activity.lifecycleScope.launchWhenResumed {
                    withContext(Dispatchers.Default) {
                        val eventBus = AppEventBus.getInstance()
                        eventBus.send(AdsShowRequest())
                    }
                }
            }
            else -> {
                activity.lifecycleScope.launchWhenResumed {
                    ItemsListShowAdsLambda(activity).show()
                }
            }
        }
    }
}
