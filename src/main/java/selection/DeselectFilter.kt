/*
 * A SelectionPredicate that deselects each visited item found in selectedItems. It passes no
 * iterator, so the set itself stays unchanged, and filter returns false for every item, matched or
 * not.
 */
package selection

import app.recycler.selection.DrawerView
import app.recycler.selection.ExpandableItem
import androidx.collection.ArraySet
import predicate.SelectionPredicate

class DeselectFilter(selectedItems: ArraySet<ExpandableItem>, @JvmField val extension: SelectExtension) :
    SelectionPredicate {

    @JvmField
    val selectedItems: Set<ExpandableItem> = selectedItems

    /**
     * Deselect the item if it is one of the selected items
     */
    override fun filter(containerView: DrawerView, item: ExpandableItem, position: Int): Boolean {
        if (selectedItems.contains(item)) extension.deselect(item, position, null)
        return false
    }

}
