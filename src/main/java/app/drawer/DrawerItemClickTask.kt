/*
 * Captures one drawer click's view, item and position so that the listener can be run later as a
 * Runnable.
 */
package app.drawer

import android.view.View
import ui.adapter.ExpandableDrawerItem as DrawerItem

class DrawerItemClickTask(
    private val listener: (View?, DrawerItem, Int) -> Boolean,
    private val view: View?,
    private val item: DrawerItem,
    private val position: Int
) : Runnable {
    override fun run() {
        // The listener's Boolean result is dropped, because run returns Unit.
        listener.invoke(view, item, position)
    }
}
