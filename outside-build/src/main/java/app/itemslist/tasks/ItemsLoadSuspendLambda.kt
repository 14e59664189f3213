/*
 * Suspends while ItemsBackgroundTask runs on Dispatchers.Default, given the activity and an
 * ItemsListCallback, so loading stays off the calling thread.
 */
package app.itemslist.tasks

import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadItems(activity: ItemsListActivity) {
    activity.apply {
        val callback = ItemsListCallback(activity, 1)
        // Загрузка выполняется в фоновом потоке
        withContext(Dispatchers.Default, ItemsBackgroundTask(activity, callback))
    }
}
