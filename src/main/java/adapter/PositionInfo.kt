package adapter

import app.recycler.selection.DrawerView
import app.recycler.selection.ExpandableItem

/** The item at a list position and the source it comes from. */
class PositionInfo(val item: ExpandableItem?, val adapter: DrawerView?)
