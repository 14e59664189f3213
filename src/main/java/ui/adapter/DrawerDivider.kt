package ui.adapter

import com.mikepenz.materialdrawer.model.DividerDrawerItem

/** A divider line between groups of drawer items. */
class DrawerDivider : DividerDrawerItem()
