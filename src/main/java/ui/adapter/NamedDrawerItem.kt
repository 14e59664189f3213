/*
 * Connects the app's holder types to MaterialDrawer's own item properties, so that setting a
 * holder updates what the drawer shows.
 */
package ui.adapter

import com.mikepenz.materialdrawer.holder.ImageHolder
import ui2.StringHolder

/** A drawer entry whose name and icons are set through the holders the screen builds. */
abstract class NamedDrawerItem : AbstractDrawerItem() {
    /** The entry's name: a string resource, or the text when textRes is -1. */
    var textHolder: StringHolder? = null
        set(value) {
            field = value
            // Null clears the name. Otherwise a textRes of 7 builds a resource name, and -1 builds
            // the name from text.
            name = value?.let {
                if (it.textRes != -1) com.mikepenz.materialdrawer.holder.StringHolder(it.textRes)
                else com.mikepenz.materialdrawer.holder.StringHolder(it.text)
            }
        }

    /**
     * Stores nothing of its own and reads and writes the drawer's icon.
     */
    var iconHolder: ImageHolder?
        get() = icon
        set(value) {
            icon = value
        }

    var selectedIconHolder: ImageHolder?
        get() = selectedIcon
        set(value) {
            selectedIcon = value
        }
}
