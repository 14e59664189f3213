/*
 * Finds the activity's ad frame view by id, null if the layout lacks it.
 */
package app.itemslist.tasks

import android.view.View
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R

class FindAdFrame(val activity: ItemsListActivity) {
    suspend fun run() = activity.findViewById<View>(R.id.adFrame)
}
