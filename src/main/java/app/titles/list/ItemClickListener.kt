/*
 * Handles clicks in two ways, chosen by kind. Kinds 0 and 1 treat payload as a callback and owner
 * as a LinearTitleHolder, and report that holder's title id. Any other kind treats payload as a
 * ViewHolder and owner as a selection click handler, and sends the click through the row's adapter
 * group.
 */
package app.titles.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.recycler.binding.AttachScope
import app.recycler.selection.AdapterGroup
import app.recycler.selection.ExpandableItem
import app.recycler.selection.SelectionClickHandler
import com.mikepenz.fastadapter.R

class ItemClickListener(val payload: Any, val owner: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> (payload as (ClickedItem) -> Unit).invoke(ClickedItem((owner as LinearTitleHolder).title!!.id))
            1 -> (payload as (ClickedItem) -> Unit).invoke(ClickedItem((owner as LinearTitleHolder).title!!.id))
            else -> {
                val viewHolder = payload as RecyclerView.ViewHolder
                val parentHandler = owner as AttachScope
                // The adapter group comes from the row view's tag. If a row has no such tag, the
                // click is ignored.
                val adapter = viewHolder.itemView.getTag(R.id.fastadapter_item_adapter) as? AdapterGroup
                if (adapter != null) {
                    val position = viewHolder.adapterPosition
                    // A row that is being removed or is not yet laid out reports NO_POSITION, and
                    // its click is skipped.
                    if (position != RecyclerView.NO_POSITION) {
                        val item: ExpandableItem? = adapter.getItem(position)
                        if (item != null) {
                            val handler: SelectionClickHandler<*> = parentHandler as SelectionClickHandler<*>
                            if (item.isEnabled) {
                                val adapterItem = adapter.getAdapter(position)
                                if (adapterItem != null) {
                                    // Each extension sees the click on an enabled item before the
                                    // adapter's own click listener runs. That listener may be
                                    // null.
                                    for (i in adapter.extensions.values) {
                                        i.onItemClicked(v, position, adapter, item)
                                    }
                                    val clickListener = adapter.onClickListener
                                    clickListener?.invoke(v, adapterItem, item, position)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
