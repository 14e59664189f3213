/*
 * Holds the views of one linear-layout title row and wires up their clicks. The preview image and
 * the title text report the bound title's id through ItemClickListener, and the icon goes to
 * ClickDispatcher with kind 0.
 */
package app.titles.list

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.sylerel.medical.app.data.models.Title
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R

class LinearTitleHolder(view: LinearLayout, preloadSizeProvider: ViewPreloadSizeProvider<*>, clickItem: (ClickedItem) -> Unit): RecyclerView.ViewHolder(view) {

    /**
     * Bind this before any click, because ItemClickListener dereferences it with !! and throws
     * while it is null.
     */
    var title: Title? = null
    val titleText: TextView = view.findViewById(com.ironsource.sdk.mediation.R.id.textTitle)
    val imageView: ImageView = view.findViewById(R.id.imageViewTitleList)
    val previewImage: ImageView = view.findViewById(R.id.imgPreview)

    init {
        preloadSizeProvider.setView(previewImage)
        imageView.setOnClickListener(ClickDispatcher(this, 0))
        previewImage.setOnClickListener(ItemClickListener(clickItem, this, 0))
        titleText.setOnClickListener(ItemClickListener(clickItem, this, 1))
    }

    override fun toString(): String {
        return super.toString() + " '" + titleText.text + "'"
    }

}
