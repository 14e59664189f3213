/*
 * Looks up the view with id adFrame in the detail activity's current layout and returns it as a
 * ViewGroup, or null when no such view exists.
 */
package app.detail

import android.view.ViewGroup
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R

internal class FindAdFrameJob(
    private val activity: DetailActivity,
) {

    /**
     * Найти область для рекламы
     */
    suspend fun execute(): ViewGroup? {
        return activity.findViewById(
            R.id.adFrame,
        )

    }
}
