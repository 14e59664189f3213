/*
 * Looks up the activity's adFrame view, returning null when the current layout lacks it.
 */
package app.detail

import android.view.View
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R

class FindAdFrameTask(private val activity: DetailActivity) {
    suspend fun run(): View? {
        return activity.findViewById(R.id.adFrame)
    }
}
