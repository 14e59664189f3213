/*
 * Reads the activity's tag and the logger's debug flag, then discards both values.
 */
package app.detail

import app.util2.Logger2
import com.sylerel.medical.app.ui.detailscreen.DetailActivity

internal class DetailQueryJob(
    private val activity: DetailActivity,
) {

    suspend fun execute() {
        activity.tag
        Logger2.debugEnabled
    }
}
