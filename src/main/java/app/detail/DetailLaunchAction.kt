package app.detail

import androidx.lifecycle.lifecycleScope
import com.sylerel.medical.app.ui.detailscreen.DetailActivity

class DetailLaunchAction(private val activity: DetailActivity, private val index: Int) :
    () -> Unit {
    override fun invoke() {
        // Index 0 runs DetailLoadTask. Every other index runs DetailLoadJob.
        when (index) {
            0 -> {
                // The block pauses while the activity is below RESUMED and is cancelled when the
                // activity is destroyed.
                activity.lifecycleScope.launchWhenResumed {
                    DetailLoadTask(activity).run()
                }
            }

            else -> {
                activity.lifecycleScope.launchWhenResumed {
                    DetailLoadJob(activity).execute()
                }
            }
        }
    }
}
