package ui.adapter

import com.mikepenz.materialdrawer.model.PrimaryDrawerItem

/** The base of the drawer's entries: a MaterialDrawer primary item (icon and name). */
abstract class BaseDrawerItem : PrimaryDrawerItem()
