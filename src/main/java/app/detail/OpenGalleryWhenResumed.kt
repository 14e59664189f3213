/*
 * Queues the gallery flow for an item on the activity's lifecycle scope, where it is cancelled if
 * the activity is destroyed.
 */
package app.detail

import androidx.lifecycle.lifecycleScope

suspend fun openGalleryWhenResumed(
    activity: BaseDetailActivity,
    itemId: Int,
) {
    // The block runs only while resumed; this call returns without waiting.
    activity.lifecycleScope.launchWhenResumed {
        openGalleryCoroutine(activity, itemId)
    }
}
