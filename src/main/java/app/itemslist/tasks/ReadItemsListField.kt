package app.itemslist.tasks

import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity

/**
 * Keeps the activity reference but never reads it.
 */
class ReadItemsListField(val activity: ItemsListActivity) {
    // No work is done here.
    suspend fun run(){
    }
}
