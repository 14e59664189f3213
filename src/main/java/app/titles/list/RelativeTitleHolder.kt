package app.titles.list

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sylerel.medical.app.data.models.Title
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R

/**
 * title is set by RelativeTitleRowHelper.bindRow, and the click listeners dereference it, so binding must
 * come before any click.
 */
class RelativeTitleHolder(view: RelativeLayout, clickItem: (ClickedItem) -> Unit): RecyclerView.ViewHolder(view) {
    var title: Title? = null
    /**
     * These ids must match the ones RelativeTitleRowHelper.createRow assigns when it builds this layout
     * in code.
     */
    val titleText: TextView = view.findViewById(com.ironsource.sdk.mediation.R.id.textTitle)
    val definitionText: TextView = view.findViewById(R.id.textDefinition)
    val imageView: ImageView = view.findViewById(R.id.imageViewTitleList)

    init {
        titleText.setOnClickListener(RelativeTitleClickListener(clickItem, this, 0))
        definitionText.setOnClickListener(RelativeTitleClickListener(clickItem, this, 1))
        imageView.setOnClickListener(ClickDispatcher(this, TitleViewHolder.TYPE_TITLE))
    }

    override fun toString(): String {
        return super.toString() + " '" + titleText.text + "'"
    }

    companion object {
        /**
         * Shares the value 0 with ConstraintTitleHolder.viewType.
         */
        const val viewType = 0
    }
}
