/*
 * A no-argument function object that, when invoked, queues one ad logging job on the detail
 * activity's lifecycle scope, picked by index; CrossPromoBannerJob passes 1.
 */
package app.detail

import androidx.lifecycle.lifecycleScope
import com.sylerel.medical.app.ui.detailscreen.DetailActivity

class AdsDelayLogAction(private val activity: DetailActivity, private val index: Int) :
    () -> Unit {
    override fun invoke() {
        // Index 0 runs LogAdsDelayTask. Every other index runs LogAdsFailedJob.
        when (index) {
            0 -> {
                // The block pauses while the activity is below RESUMED and is cancelled when the
                // activity is destroyed.
                activity.lifecycleScope.launchWhenResumed {
                    LogAdsDelayTask(activity).run()
                }
            }

            else -> {
                // Same waiting and cancellation rules as the index 0 branch.
                activity.lifecycleScope.launchWhenResumed {
                    LogAdsFailedJob(activity).execute()
                }
            }
        }
    }
}
