/*
 * Holds the plain title row, finding its text and star once by id and wiring both click listeners
 * in init. The listeners read title at click time, so they follow whatever row was last bound.
 * Clicking the text reports the title id through clickItem. Clicking the star toggles the stored
 * favorite for positive ids, then updates the icon and shows a toast.
 */
package app.titles.list

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.ironsource.sdk.mediation.R
import com.sylerel.medical.app.data.models.Favorite
import com.sylerel.medical.app.data.models.Title

class TitleViewHolder(
    view: LinearLayout,
    clickItem: (ClickedItem) -> Unit
) : RecyclerView.ViewHolder(view) {

    var title: Title? = null

    val titleView: TextView = view.findViewById(R.id.textTitle)
    val starView: ImageView =
        view.findViewById(com.soft24hours.encyclopedia.dinosaur.books.free.offline.R.id.imageViewTitleList)

    init {

        // title!! throws if the row is clicked before any bind.
        titleView.setOnClickListener { clickItem(ClickedItem(id = title!!.id)) }

        starView.setOnClickListener {

            val id: Int = title!!.id

            if (id > 0) {

                val nowFavorite = Favorite.toggleFavorite(it.context, id)

                if (!nowFavorite) {
                    starView.setImageResource(com.soft24hours.encyclopedia.dinosaur.books.free.offline.R.drawable.btn_star_big_off)
                    Toast.makeText(
                        it.context,
                        it.context.getString(com.soft24hours.encyclopedia.dinosaur.books.free.offline.R.string.deletefavorite),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    starView.setImageResource(com.soft24hours.encyclopedia.dinosaur.books.free.offline.R.drawable.btn_star_big_on)
                    Toast.makeText(
                        it.context,
                        it.context.getString(com.soft24hours.encyclopedia.dinosaur.books.free.offline.R.string.addfavorite),
                        Toast.LENGTH_SHORT
                    ).show()
                }

            }

        }//setOnClickListener

    }

    override fun toString(): String {
        return super.toString() + " '" + titleView.text + "'"
    }

    companion object {
        /**
         * ClickDispatcher compares its kind with this value to treat its target as a title row
         * holder.
         */
        const val TYPE_TITLE = 0
    }

}
