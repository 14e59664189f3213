package ui.adapter

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem

/** An item of the navigation drawer (MaterialDrawer's drawer item). */
typealias ExpandableDrawerItem = IDrawerItem<*>
