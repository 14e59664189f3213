/*
 * Suspend task that reads the activity's log tag and the shared Logger2 log level.
 */
package app.itemslist.tasks

import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity

internal class LogTask(
    private val activity: ItemsListActivity
) {
    suspend fun run() {
        val tag = activity.logTag
        app.util2.Logger2.logLevel
    }
}
