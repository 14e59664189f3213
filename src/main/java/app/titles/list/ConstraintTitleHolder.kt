/*
 * Holds the views of one constraint-layout title row and wires up their clicks. The title and
 * definition texts report the bound title's id to clickItem through ConstraintTitleClickListener,
 * and the icon goes to ClickDispatcher. The preview image is the view Glide's preloader measures.
 */
package app.titles.list

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.sylerel.medical.app.data.models.Title
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R

class ConstraintTitleHolder(view: ConstraintLayout, preloadSizeProvider: ViewPreloadSizeProvider<*>, clickItem: (ClickedItem) -> Unit): RecyclerView.ViewHolder(view) {

    /**
     * Set this before any click on the text views, because their listener dereferences it with !!.
     */
    var title: Title? = null
    val titleText: TextView = view.findViewById(com.ironsource.sdk.mediation.R.id.textTitle)
    val definitionText: TextView = view.findViewById(R.id.textDefinition)
    val imageView: ImageView = view.findViewById(R.id.imageViewTitleList)
    val previewImage: ImageView = view.findViewById(R.id.imgPreview)

    init {
        preloadSizeProvider.setView(previewImage)
        titleText.setOnClickListener(ConstraintTitleClickListener(clickItem, this, 0))
        definitionText.setOnClickListener(ConstraintTitleClickListener(clickItem, this, 1))
        imageView.setOnClickListener(ClickDispatcher(this, TitleViewHolder.TYPE_TITLE))
    }

    override fun toString(): String {
        return super.toString() + " '" + titleText.text + "'"
    }

    companion object {
        const val viewType = 0
    }
}
