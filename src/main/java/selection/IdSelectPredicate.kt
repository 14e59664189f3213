package selection

import app.recycler.selection.DrawerView
import app.recycler.selection.ExpandableItem
import predicate.SelectionPredicate

/**
 * Selects items whose identifier matches id.
 */
class IdSelectPredicate
/**
 * c'tor
 *
 * @param extension The extension running the function
 */
    (@JvmField val id: Long, @JvmField val extension: SelectExtension) : SelectionPredicate {
    @JvmField
    val allowDeselect = false
    @JvmField
    val selectable = true

    /**
     * Select the item with the given `id`
     */
    override fun filter(
        containerView: DrawerView,
        item: ExpandableItem,
        position: Int
    ): Boolean {
        if (item.identifier == id) {
            // allowDeselect fills select's fireEvent slot, so no listener fires. selectable true
            // selects only items with children.
            extension.select(containerView, item, position, allowDeselect, selectable)
            return true
        }
        return false
    }

}
