/*
 * Builds and fills the rows of the full-search title list in code. createRow makes a
 * RelativeLayout holding a title, a definition and a favorite star, all sized from ListSizes.
 * bindRow reads one cursor row into a Title on the holder and fills those three views from it.
 * Text sizes come from StaticData.fontSize when a row is created, so rows already made keep their
 * size after it changes.
 */
package app.titles.list

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ads.rewarded.LinkHighlightMovementMethod
import app.export.CursorRowReader
import app.layout.ListSizes
import app.ui.DimenUtils
import app.util.AppHelpers
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.data.models.Title
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import io.sentry.hints.j_2

abstract class RelativeTitleRowHelper {
    companion object {
        @JvmStatic
        fun createRow(context: Context): RelativeLayout {
            val result = RelativeLayout(context)
            val layoutSizes = ListSizes
            // The row height is fixed, and the two text heights are split from it below.
            result.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, layoutSizes.rowHeightTypeFullsearch)
            // Only the start side of the row is padded.
            result.setPadding(DimenUtils.dpToPx(7), 0, 0, 0)
            val textTitle = TextView(context)
            textTitle.id = com.ironsource.sdk.mediation.R.id.textTitle
            // The title takes part of the row height, and the definition gets the remainder.
            var layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, layoutSizes.titleHeightTypeFullsearch)
            // The rule names the star by id, and RelativeLayout resolves it among the siblings
            // when measuring, so adding the star last still works.
            layoutParams.addRule(RelativeLayout.ALIGN_END, R.id.imageViewTitleList)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            textTitle.layoutParams = layoutParams
            DimenUtils.setSelectableBackground(textTitle, context)
            // Centering keeps a short title in the middle of its fixed-height band.
            textTitle.gravity = Gravity.CENTER_VERTICAL
            // The end padding keeps the title text clear of the star: the star width plus 10dp.
            textTitle.setPadding(
                DimenUtils.dpToPx(15),
                0,
                layoutSizes.favoriteImgWidthTypeBaseRow + DimenUtils.dpToPx(10),
                0
            )
            // The one-argument setTextSize takes sp, so the size also follows the system font
            // scale.
            textTitle.setTextSize(StaticData.fontSize.toFloat())
            val textDefinition = TextView(context)
            textDefinition.id = R.id.textDefinition
            // The definition height is the row height minus the title height. For example, a 60px
            // row with a 30px title leaves 30px.
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                layoutSizes.rowHeightTypeFullsearch - layoutSizes.titleHeightTypeFullsearch
            )
            // At the bottom, the definition fills exactly the height the title leaves free.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            textDefinition.layoutParams = layoutParams
            DimenUtils.setSelectableBackground(textDefinition, context)
            // The 65dp end padding keeps definition text off the star, which sits over the end of
            // both text views.
            textDefinition.setPadding(DimenUtils.dpToPx(15), 0, DimenUtils.dpToPx(65), 0)
            // Definition text is 80% of the title size, so a fontSize of 20 gives 16.
            textDefinition.setTextSize((0.8 * StaticData.fontSize).toFloat())
            val imageViewTitleList = ImageView(context)
            imageViewTitleList.id = R.id.imageViewTitleList
            layoutParams = RelativeLayout.LayoutParams(
                layoutSizes.favoriteImgWidthTypeBaseRow,
                layoutSizes.favoriteImgHeightTypeBaseRow
            )
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
            // Vertical centering places the star across the line between title and definition.
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
            imageViewTitleList.layoutParams = layoutParams
            // Children draw in the order they are added, so the star is drawn above both
            // full-width text views.
            result.addView(textTitle)
            result.addView(textDefinition)
            result.addView(imageViewTitleList)
            // The row carries its own layout params, so the caller can attach it to its parent
            // without setting any.
            return result
        }

        @JvmStatic
        fun bindRow(context: Context, holder: RecyclerView.ViewHolder, cursor: CursorRowReader) {
            // Any holder that is not a RelativeTitleHolder makes this cast throw
            // ClassCastException.
            val titleHolder = holder as RelativeTitleHolder
            val row = cursor.readRow()
            // Columns are read by index, so the query must return id, name, definition and the
            // favorite value in that order.
            val id = CursorRowReader.readInt(0, row)
            val name = CursorRowReader.readString(1, row)
            val definition = CursorRowReader.readString(2, row)
            // ids in specialIds are always shown as favorites
            val isFavorite = if (TitleListAdapter.specialIds.contains(id)) 1 else CursorRowReader.readInt(3, row)
            titleHolder.title = Title(id, name, definition, isFavorite, null, null)
            // Any positive favorite value shows the filled star.
            titleHolder.imageView.setImageResource(if (titleHolder.title!!.isFavorite > 0) R.drawable.btn_star_big_on else R.drawable.btn_star_big_off)
            // Names may contain HTML markup, which fromHtml renders as styled text.
            titleHolder.titleText.text = Html.fromHtml(titleHolder.title!!.name)
            // A null or empty definition is replaced by a placeholder. With ads disabled it shows
            // one message. Otherwise it shows the premium message with clickable links.
            if (!TextUtils.isEmpty(titleHolder.title!!.definition)) {
                titleHolder.definitionText.text = Html.fromHtml(titleHolder.title!!.definition)
            } else {
                // The ads check runs on every bind, so a rebound row picks up a changed state.
                if (PreferencesHelper.isAdsDisabled(holder.itemView.context)) {
                    titleHolder.definitionText.text = Html.fromHtml(j_2.i().resources.getString(R.string.need_restart))
                } else {
                    val textMovementMethod: LinkHighlightMovementMethod =
                        AppHelpers.linkifyTextViews(titleHolder.definitionText)
                    // Each bind installs new listeners on the movement method.
                    textMovementMethod.onLinkClickListener = PremiumLinkClickHandler(context)
                    textMovementMethod.longPressListener = PremiumLinkLongClickHandler(context)
                    titleHolder.definitionText.text = Html.fromHtml(j_2.i().resources.getString(R.string.fulltext_search_in_premium))
                }
            }
        }
    }
}
