/*
 * Adapts the slider's long-click listener to a four-argument callback: the DrawerView argument is
 * ignored, and view, item and position are forwarded.
 */
package app.drawer

import android.view.View
import app.recycler.selection.DrawerView
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import ui.adapter.ExpandableDrawerItem as DrawerItem

class DrawerItemLongClickHandler(
    private val slider: MaterialDrawerSliderView
) : (View, DrawerView, DrawerItem, Int) -> Boolean {
    override fun invoke(
        view: View, drawerView: DrawerView,
        item: DrawerItem, position: Int
    ): Boolean {
        // Returns false when the slider has no long-click listener set.
        return slider.onDrawerItemLongClickListener?.invoke(view, item, position) ?: false
    }
}
