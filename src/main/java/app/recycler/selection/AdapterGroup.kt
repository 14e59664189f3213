/*
 * Sets out what a selection extension needs from a grouped adapter: for a position, its source,
 * item and position info; a walk over the items; and the shared click listener.
 */
package app.recycler.selection

import adapter.PositionInfo
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import predicate.SelectionPredicate

/**
 * A list adapter made of item sources ([DrawerView]); its extensions see the item events first.
 */
abstract class AdapterGroup : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Being a map, it holds at most one extension per key.
     */
    abstract val extensions: Map<*, SelectionCallbacks>
    abstract var onClickListener: ((View?, DrawerView, ExpandableItem, Int) -> Boolean)?

    abstract fun getAdapter(position: Int): DrawerView?
    abstract fun getItem(position: Int): ExpandableItem?
    abstract fun getPositionInfo(position: Int): PositionInfo

    /** Runs [predicate] over the items from [start]; stops at the first item it accepts when [stopOnMatch]. */
    abstract fun traverse(predicate: SelectionPredicate, start: Int, stopOnMatch: Boolean)
}
