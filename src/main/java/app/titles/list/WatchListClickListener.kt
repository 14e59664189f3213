package app.titles.list

import android.view.View

/**
 * Обработчик кликов по заголовку и определению в WatchListViewHolder.
 * Передаёт в clickItem ссылку текущего элемента.
 */
class WatchListClickListener(
        private val clickItem: (IdType) -> Unit,
        private val owner: WatchListViewHolder,
        private val type: Int
) : View.OnClickListener {
    /**
     * linkInfo is read at click time, so the item bound most recently is reported. Both type
     * branches pass the same IdType, and v is ignored.
     */
    override fun onClick(v: View?) {
        when (type) {
            0 -> clickItem(IdType(null, owner.linkInfo))
            else -> clickItem(IdType(null, owner.linkInfo))
        }
    }
}
