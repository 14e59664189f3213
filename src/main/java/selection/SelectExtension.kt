package selection

import app.recycler.selection.AdapterGroup
import app.recycler.selection.DrawerView
import app.recycler.selection.ExpandableItem
import adapter.PositionInfo
import app.recycler.selection.SelectionCallbacks
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.collection.ArraySet
import app.factory.FactoryRegistry
import provider.ProviderDescriptor

/**
 * c'tor
 *
 * @param fastAdapter The adapter instance running the function
 */
class SelectExtension(@JvmField val fastAdapter: AdapterGroup) : SelectionCallbacks {
    @JvmField
    var allowDeselect = true

    @JvmField
    var selectInitialized = false
    @JvmField
    var selectable = false

    companion object {
        init {
            // Runs once, when the companion is first initialised.
            FactoryRegistry.register(ProviderDescriptor(1))
        }

        @JvmStatic
        fun selectByPosition(
            extension: SelectExtension,
            position: Int,
        ) {
            // select in fastadapter
            val result: PositionInfo = extension.fastAdapter.getPositionInfo(position)
            // No item or adapter at this position means nothing to select.
            if (result.item == null || result.adapter == null) return
            // fireEvent and selectable are both false, so the item is expanded even without
            // children and no listener fires.
            extension.select(result.adapter!!, result.item!!, position, false, false)
            return
        }


    }

    override fun onItemClicked(
        v: View, position: Int,
        adapter: AdapterGroup,
        item: ExpandableItem
    ) {

        // Ignored unless selection is enabled and the item has children. An expanded item can be
        // toggled off only when allowDeselect is true.
        if (!selectable || !item.hasChildren() || (item.isExpanded && !allowDeselect)) {
            return
        }
        // Taken before any deselection, so the toggle below uses the state as clicked.
        val isExpanded = item.isExpanded
        // check if we got an API callback
        if (v == null) {
            // deselect all items and clear
            if (!selectInitialized) {
                // Clears every item, then refreshes the whole list once.
                deselectAll()
            }
            if (isExpanded) {
                // deselect the item at this position
                val lastExpandable = fastAdapter.getItem(position)
                if (lastExpandable != null) {
                    deselect(lastExpandable, position, null)
                }
            } else {
                selectByPosition(this, position)
            }
        } else {
            // collect the selected items and deselect all but the clicked one
            if (!selectInitialized) {
                // ArraySet keeps each expanded item once.
                val selectedExpandables = ArraySet<ExpandableItem>()
                fastAdapter.traverse(
                    ResponseHandler(selectedExpandables, 1), 0, false
                )
                // keep the clicked item out, its state is toggled below
                selectedExpandables.remove(item)
                // deselect all others
                fastAdapter.traverse(
                    DeselectFilter(
                        selectedExpandables,  this
                    ), 0, false
                )
            }
            // The view's selected state always mirrors the item's new expanded state.
            val currentState = !isExpanded
            item.isExpanded = currentState
            v.isSelected = currentState
        }
    }

    override fun onItemTouched(
        v: View,
        event: MotionEvent,
        adapter: AdapterGroup,
        item: ExpandableItem
    ) {

    }

    override fun onItemLongClicked(
        v: View,
        adapter: AdapterGroup,
        item: ExpandableItem
    ) {

    }

    override fun onSelectionCleared() {
        // not handled
    }

    override fun onSelectionStarted() {
        // not handled
    }

    override fun onRangeChanged(start: Int, itemCount: Int) {

    }

    override fun onItemsLoaded(items: List<*>) {

    }

    override fun onAttached() {

    }

    override fun onDetached() {

    }

    /**
     * Selects the items whose ids are stored in the provided [Bundle]
     *
     * @param savedInstanceState The current [Bundle]
     * @param prefix the prefix appended to the bundle key
     */
    override fun onRestoreState(savedInstanceState: Bundle?, prefix: String) {
        if (savedInstanceState == null) {
            return
        }
        // select the stored items
        val longArray = savedInstanceState.getLongArray("bundle_selections$prefix")
        if (longArray != null) {
            for (id in longArray) {
                // One full traversal per stored id, so cost grows with ids times items.
                fastAdapter.traverse(IdSelectPredicate(id, this), 0, true)
            }
        }
     }

    /**
     * Stores the ids of the selected items in the provided [Bundle]
     *
     * @param savedInstanceState The current [Bundle]
     * @param prefix the prefix appended to the bundle key
     */
    override fun onSaveState(savedInstanceState: Bundle?, prefix: String) {
        if (savedInstanceState == null) {
            return
        }
        // collect the selected items
        val selectedExpandables = ArraySet<ExpandableItem>()
        fastAdapter.traverse(
            ResponseHandler(
                selectedExpandables, 1
            ), 0, false
        )
        // Sized from the set, so every slot is filled. Id order follows the ArraySet's iteration
        // order.
        val sub = LongArray(selectedExpandables.size)
        var index = 0
        for (expandable in selectedExpandables) {
            sub[index] = expandable.identifier
            index++
        }
        savedInstanceState.putLongArray("bundle_selections$prefix", sub)
    }

    /**
     * Deselect all items
     */
    fun deselectAll() {
        // Each item is deselected at position -1, so a single notifyDataSetChanged replaces
        // per-item notifies.
        fastAdapter.traverse(
             ResponseHandler(
                this,
                0
            ), 0, false)
        fastAdapter.notifyDataSetChanged()
    }

    /**
     * Deselect item; mark it as not selected, remove it via the iterator if given and notify fastadapter
     *
     * @param item         The item to notify
     * @param position     The global position
     * @param iterator     iterator if we want to remove the item from the selectedItems list
     */
    fun deselect(
        item: ExpandableItem,
        position: Int,
        iterator: MutableIterator<ExpandableItem>?
    ) {
        item.isExpanded = false
        iterator?.remove()
        // A negative position skips the per-item notify; the caller refreshes instead.
        if (position >= 0) {
            fastAdapter.notifyItemChanged(position)
        }
    }

    /**
     * Select item and notify fastadapter.
     *
     * @param adapter containing the item
     * @param item The item to manage selection state
     * @param position global adapter position
     * @param fireEvent true if we want to fire the listener events
     * @param selectable true if only selectable items may be selected
     */
    fun select(adapter: DrawerView, item: ExpandableItem,
        position: Int, fireEvent: Boolean, selectable: Boolean
    ) {
        // When selectable is false, any item is expanded. When it is true, only items with
        // children are.
        if (!selectable || item.hasChildren()) {
            item.isExpanded = true
            fastAdapter.notifyItemChanged(position)
            if (fireEvent) {
                // The listener receives a null view.
                fastAdapter.onClickListener?.invoke(null,  adapter, item, position)
            }
        }
    }

}
