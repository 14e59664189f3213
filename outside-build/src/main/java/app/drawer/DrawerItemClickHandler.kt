/*
 * Forwards a drawer item click to the slider's click listener, either at once or after a delay,
 * and returns whether the click was consumed, which decides whether the slider's a() is called.
 */
package app.drawer

import android.os.Handler
import android.view.View
import app.recycler.selection.DrawerView
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import model.DrawerItem
import ui.adapter.ExpandableDrawerItem

class DrawerItemClickHandler(private val slider: MaterialDrawerSliderView) :
    (View?, DrawerView, DrawerItem, Int) -> Boolean {
    override fun invoke(
        view: View?, drawerView: DrawerView, item: DrawerItem, position: Int
    ): Boolean {
        slider.g()
        slider.currentStickyFooterSelection = -1
        slider.miniDrawer
        var result = false
        slider.onDrawerItemClickListener?.let { consumer ->
            if (slider.delayDrawerClickEvent > 0) {
                // With a positive delay, the listener runs later on this thread's looper, so its
                // return value is lost and result stays false here.
                Handler()
                    .postDelayed(
                        DrawerItemClickTask(
                            consumer,
                            view,
                            item,
                            position
                        ), slider.delayDrawerClickEvent.toLong()
                    )
            } else {
                result = consumer.invoke(view, item, position)
            }
        }
        // Items with sub items stay open instead of closing the drawer
        if ((item as? ExpandableDrawerItem)?.subItems?.isNotEmpty() == true) {
            // Forced to true even when the listener returned false, so a() is skipped.
            result = true
        } else if (!result) {
            // Reached only when the item has no sub items and the listener did not return true.
            slider.a()
        }
        return result
    }
}
