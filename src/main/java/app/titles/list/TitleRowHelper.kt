/*
 * Builds and binds the plain title row: a horizontal layout with a weighted title text and a
 * fixed-size clickable star, which TitleViewHolder finds by the same two ids. bindHolder reads the
 * row at the cursor's current position, so the caller must move the cursor first. It applies the
 * same specialIds favorite override as the adapter.
 */
package app.titles.list

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.export.CursorRowReader
import app.layout.ListSizes
import app.ui.dpToPx
import app.ui.setSelectableBackground
import com.ironsource.sdk.mediation.R
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.data.models.Title

object TitleRowHelper {

    fun createLayout(context: Context): LinearLayout = LinearLayout(context).apply {

        val listSizes = ListSizes

        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            listSizes.rowHeightTypeBaseRow
        )

        orientation = LinearLayout.HORIZONTAL

        // Width 0 with weight 5 gives the title all the space left of the star; the left padding
        // is 12 dp against 6 dp on the right.
        addView(TextView(context).apply {

            id = R.id.textTitle
            layoutParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT, 5f
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
            setSelectableBackground(context)
            gravity = Gravity.CENTER_VERTICAL
            setPadding(12.dpToPx(), 0, 6.dpToPx(), 0)
            textSize = StaticData.fontSize.toFloat()

        })

        addView(ImageView(context).apply {

            id = com.soft24hours.encyclopedia.dinosaur.books.free.offline.R.id.imageViewTitleList
            layoutParams = LinearLayout.LayoutParams(
                listSizes.favoriteImgWidthTypeBaseRow,
                listSizes.favoriteImgHeightTypeBaseRow
            ).apply {
                marginStart = 5.dpToPx()
                marginEnd = 3.dpToPx()
                gravity = Gravity.CENTER_VERTICAL
            }
            setBackgroundColor(Color.TRANSPARENT)
            isClickable = true

        })

    }

    /**
     * Throws ClassCastException if the holder is not a TitleViewHolder, and never moves the cursor
     * itself.
     */
    fun bindHolder(
        holder: RecyclerView.ViewHolder,
        cursor: CursorRowReader,
    ) {

        holder as TitleViewHolder

        val row = cursor.readRow()

        val id = CursorRowReader.readInt(0, row)
        val title = CursorRowReader.readString(1, row)
        // Ids in specialIds show as favorites regardless of column 2; no category, preview or
        // video columns are read, so those stay null.
        val favorite = if (TitleListAdapter.specialIds.contains(id)) 1 else CursorRowReader.readInt(2, row)

        holder.title = Title(id, title, null, favorite, null, null)
        val starImg = if (holder.title!!.isFavorite > 0) com.soft24hours.encyclopedia.dinosaur.books.free.offline.R.drawable.btn_star_big_on
                else com.soft24hours.encyclopedia.dinosaur.books.free.offline.R.drawable.btn_star_big_off
        holder.starView.setImageResource(starImg)

        holder.titleView.text = Html.fromHtml(holder.title!!.name)
    }

}
