/*
 * A suspending no-op: run returns at once and never uses the activity.
 */
package app.detail

import com.sylerel.medical.app.ui.detailscreen.DetailActivity

class CancelFallbackCoroutine(private val activity: DetailActivity) {
    suspend fun run() {
        // Nothing to do
    }
}
