package predicate

import app.recycler.selection.DrawerView
import app.recycler.selection.ExpandableItem

/** Applied to each item of an AdapterGroup traversal; true stops a traversal that stops on a match. */
interface SelectionPredicate {
    fun filter(lastParentAdapter: DrawerView, item: ExpandableItem, position: Int): Boolean
}
