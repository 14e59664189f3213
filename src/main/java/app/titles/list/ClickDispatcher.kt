/*
 * Handles clicks for two kinds of target, chosen by kind. For TYPE_TITLE it toggles the favorite
 * state of the row's bound title, swaps the star icon and shows a short toast. For every other
 * kind it forwards the click to the drawer slider's item click listener. The target is cast on
 * each click, so a mismatch between kind and target shows up only as a ClassCastException when the
 * view is clicked.
 */
package app.titles.list

import android.view.View
import android.widget.ImageView
import android.widget.Toast

import com.sylerel.medical.app.data.models.Favorite
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R

/**
 * kind decides how target is cast. TYPE_TITLE expects a title row holder, and any other value
 * expects a MaterialDrawerSliderView.
 */
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener{
        override fun onClick(view: View) {
            when(kind) {

                TitleViewHolder.TYPE_TITLE -> {

                    // The star of a title row. Throws if the holder has not been bound yet.
                    val title = when (target) { is ConstraintTitleHolder -> target.title; is RelativeTitleHolder -> target.title; else -> (target as LinearTitleHolder).title }
                    val id: Int = title!!.id

                    // Ids of zero or below are skipped, so no favorite is written, the star stays
                    // as it is and no toast appears.
                    if (id > 0) {

                        // The returned flag is the state after the toggle, true meaning the title
                        // is now a favorite, and it alone picks the icon and message below.
                        val nowFavorite = Favorite.toggleFavorite(view.context, id)

                        // findViewById also matches the clicked view itself, so this finds the
                        // star whether the listener sits on the star image or on a parent
                        // containing it.
                        val imageView = view.findViewById<ImageView>(R.id.imageViewTitleList)

                        if (!nowFavorite) {
                            imageView.setImageResource(R.drawable.btn_star_big_off)
                            Toast.makeText(
                                view.context,
                                view.context.getString(R.string.deletefavorite),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            imageView.setImageResource(R.drawable.btn_star_big_on)
                            Toast.makeText(
                                view.context,
                                view.context.getString(R.string.addfavorite),
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                    }
                }//TYPE_TITLE

                else -> {

                    val slider = target as MaterialDrawerSliderView
                    // The drawer item must have been stored as the view's tag under the drawer
                    // item id; a missing tag makes the cast fail.
                    val item = view.getTag(com.mikepenz.materialdrawer.R.id.material_drawer_item).let { it as IDrawerItem<*> }

                    // The listener is optional, so a slider without one ignores the click.
                    slider.onDrawerItemClickListener?.invoke(view, item, -1)

                }//else

            }//when
        }//onClick
    }
