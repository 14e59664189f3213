/*
 * Finds the view with the adFrame id in the given activity, returning null when its layout has no
 * such view.
 */
package app.itemslist.tasks

import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity

internal class AdFrameLookupTask(
    private val activity: ItemsListActivity
) {
    suspend fun run(): android.view.View? {
        return activity.findViewById<android.view.View>(com.soft24hours.encyclopedia.dinosaur.books.free.offline.R.id.adFrame)
    }
}
