/*
 * Forwards a click on a watch-list row to the clickItem callback as a ClickedItem whose first
 * field is null and whose second is the owning holder's linkInfo. The holder, not its link, is
 * captured, so one listener keeps serving the holder through every rebind.
 */
package app.titles.list

import android.view.View

/**
 * Обработчик кликов по заголовку и определению в WatchListViewHolder.
 * Передаёт в clickItem ссылку текущего элемента.
 */
class WatchListClickListener(
        private val clickItem: (ClickedItem) -> Unit,
        private val owner: WatchListViewHolder,
        private val type: Int
) : View.OnClickListener {
    /**
     * linkInfo is read at click time, so the item bound most recently is reported. Both type
     * branches pass the same ClickedItem, and v is ignored.
     */
    override fun onClick(v: View?) {
        when (type) {
            0 -> clickItem(ClickedItem(null, owner.linkInfo))
            else -> clickItem(ClickedItem(null, owner.linkInfo))
        }
    }
}
