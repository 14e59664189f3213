/*
 * Builds a title-list row in code and fills it from one cursor row. createLayout returns a
 * ConstraintLayout holding a title, a rounded preview, a definition text and a right-hand favorite
 * icon, all placed relative to each other by view id. bindTitle expects a ConstraintTitleHolder
 * over such a row: it stores a Title built from the current cursor row on the holder, then loads
 * the preview with Glide, picks the star icon from isFavorite and renders the name and definition
 * as HTML. When the definition is empty, the text shown depends on
 * PreferencesHelper.isAdsDisabled: a restart notice if it is true, otherwise a premium prompt with
 * link handlers.
 */
package app.titles.list

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.ironsource.sdk.mediation.R
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.data.models.Title
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R as AppR
import app.export.CursorRowReader
import app.ui.DimenUtils
import app.layout.ListSizes
import app.billing4.GlideLoader
import app.util.AppHelpers
import io.sentry.hints.j_2

/**
 * Фабрика создания UI-элементов и логика привязки данных для ConstraintTitleHolder.
 */
object TitleItemHelper {

    /**
     * Создаёт корневой ViewGroup ConstraintLayout для элемента списка.
     */
    fun createLayout(context: Context): ConstraintLayout {
        // Children refer to the root as 0, which is ConstraintLayout.LayoutParams.PARENT_ID, so
        // the generated id is not used by any constraint here. The row fills the parent's width
        // and has the fixed full-search row height.
        val layout = ConstraintLayout(context).apply {
            id = View.generateViewId()
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ListSizes.rowHeightTypeFullsearch
            )
        }

        // ─── TextView: Title ───────────────────────────────────────────────
        TextView(context).apply {
            id = R.id.textTitle
            // A width of 0 means match constraints, so the title stretches from the parent start
            // to the favorite icon's start, and long names are cut with an ellipsis before the
            // icon.
            layoutParams = ConstraintLayout.LayoutParams(
                0,
                ListSizes.titleHeightTypeFullsearch
            ).apply {
                marginStart = DimenUtils.dpToPx(10)
                startToStart = 0
                // This constrains to the favorite icon's id before that view is added.
                // ConstraintLayout resolves ids at layout time, so the order of the addView calls
                // does not matter.
                endToStart = AppR.id.imageViewTitleList
                topToTop = 0
            }
            DimenUtils.setSelectableBackground(this, context)
            ellipsize = TextUtils.TruncateAt.END
            setSingleLine()
            // До API 23 стиль задаётся через устаревший setTextAppearance(context, resId)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                @Suppress("DEPRECATION")
                setTextAppearance(context, androidx.appcompat.R.style.TextAppearance_AppCompat_Large)
            } else {
                setTextAppearance(androidx.appcompat.R.style.TextAppearance_AppCompat_Large)
            }
            // This is set after setTextAppearance because the appearance style also sets a text
            // size. Assigning textSize afterwards makes StaticData.fontSize, in sp, the size that
            // is used.
            textSize = StaticData.fontSize.toFloat()
        }.also { layout.addView(it) }

        // ─── ImageView: Preview ───────────────────────────────────────────
        ShapeableImageView(context).apply {
            id = AppR.id.imgPreview
            // The preview has a fixed size from ListSizes and sits below the title at the parent
            // start.
            layoutParams = ConstraintLayout.LayoutParams(
                ListSizes.imagePreviewWidthTypeBaseRow,
                ListSizes.imagePreviewHeightTypeBaseRow
            ).apply {
                topToBottom = R.id.textTitle  // Привязка к title
                startToStart = 0
            }
            (layoutParams as? ViewGroup.MarginLayoutParams)?.let { p ->
                p.topMargin = (ListSizes.rowHeightTypeWatchLater - ListSizes.titleHeightTypeWatchLater - ListSizes.imagePreviewHeightTypeBaseRow) / 2
                p.marginStart = DimenUtils.dpToPx(6)
                // пересоздаём, чтобы Android "увидел" изменения
                layoutParams = p
            }
            // An elevation of 10 draws the preview above its siblings with a shadow.
            elevation = 10f
            scaleType = ImageView.ScaleType.CENTER_CROP

            // Скругляем все четыре угла
            val d = DimenUtils.dpToPx(12).toFloat()
            // The 12 dp radius is converted to pixels. toBuilder copies the current shape model,
            // so only the corners change.
            shapeAppearanceModel = shapeAppearanceModel.toBuilder().setAllCorners(
                CornerFamily.ROUNDED,
                d
            ).build()
        }.also { layout.addView(it) }

        // ─── TextView: Definition ─────────────────────────────────────────
        TextView(context).apply {
            id = AppR.id.textDefinition
            // The height is the row height minus the title height, so the definition fills the
            // space under the title between the preview and the favorite icon. For example, a row
            // of 120 and a title of 40 give 80.
            layoutParams = ConstraintLayout.LayoutParams(
                0,
                ListSizes.rowHeightTypeFullsearch - ListSizes.titleHeightTypeFullsearch
            ).apply {
                marginStart = DimenUtils.dpToPx(10)
                startToEnd = AppR.id.imgPreview
                topToBottom = R.id.textTitle
                endToStart = AppR.id.imageViewTitleList
            }
            DimenUtils.setSelectableBackground(this, context)
            // Being clickable lets the selectable background show press feedback and lets the link
            // handlers set in bindTitle receive taps.
            isClickable = true
            // The definition uses 80% of the title size, so a fontSize of 20 gives 16.0.
            textSize = (StaticData.fontSize * 0.8).toFloat()
        }.also { layout.addView(it) }

        // ─── ImageView: Favorite ──────────────────────────────────────────
        ImageView(context).apply {
            id = AppR.id.imageViewTitleList
            // Constraining both top and bottom to the parent centres the icon vertically, pinned
            // to the end edge.
            layoutParams = ConstraintLayout.LayoutParams(
                ListSizes.favoriteImgWidthTypeBaseRow,
                ListSizes.favoriteImgHeightTypeBaseRow
            ).apply {
                endToEnd = 0
                topToTop = 0
                bottomToBottom = 0
            }
            isClickable = true
        }.also { layout.addView(it) }

        return layout
    }

    /**
     * Заполняет ConstraintTitleHolder данными из курсора и назначает клики.
     *
     * @param context       контекст
     * @param glideManager   Glide instance
     * @param holder        ConstraintTitleHolder для заполнения
     * @param cursor        CursorRowReader
     */
    fun bindTitle(context: Context, glideManager: RequestManager, holder: RecyclerView.ViewHolder, cursor: CursorRowReader) {
        // The cast throws ClassCastException if any other holder type is passed in.
        val titleHolder = holder as ConstraintTitleHolder
        val row = cursor.readRow()
        // Column 0 is the id. Columns 1 to 5 feed Title in order, except that for ids in
        // TitleListAdapter.specialIds the fourth argument is forced to 1 instead of column 3.
        val id = CursorRowReader.readInt(0, row)
        titleHolder.title = Title(
            id,
            CursorRowReader.readString(1, row),
            CursorRowReader.readString(2, row),
            if (TitleListAdapter.specialIds.contains(id)) 1 else CursorRowReader.readInt(3, row),
            CursorRowReader.readString(4, row),
            CursorRowReader.readInt(5, row)
        )

        val previewImage = titleHolder.previewImage
        // Visibility is set again on every bind because RecyclerView reuses holders.
        previewImage.visibility = View.VISIBLE

        // Загружаем аватар через Glide
        val imageUrl = titleHolder.title?.previewUrl ?: ""
        // An empty or null previewUrl shows the placeholder instead. A URL that fails to load
        // shows appbar_image.
        if (imageUrl.isNotEmpty()) {
            GlideLoader.loadImage(glideManager, imageUrl)
                .error(AppR.drawable.appbar_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(previewImage)
        } else {
            GlideLoader.loadPlaceholder(glideManager)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(previewImage)
        }

        // Иконка фаворитов
        val favIconRes = if (titleHolder.title!!.isFavorite > 0) {
            // Any isFavorite above 0 shows the filled star; 0 or a negative value shows the empty
            // star.
            AppR.drawable.btn_star_big_on
        } else {
            AppR.drawable.btn_star_big_off
        }
        titleHolder.imageView.setImageResource(favIconRes)

        // Текст заголовка
        val title: CharSequence = Html.fromHtml(titleHolder.title!!.name)
        // The name is parsed as HTML, so markup stored in names shows as styling, not as raw tags.
        titleHolder.titleText.setText(title)

        // Текст определения
        if (!TextUtils.isEmpty(titleHolder.title!!.definition)) {
            // A non-empty definition is shown as HTML, and the other branches are skipped.
            titleHolder.definitionText.text = Html.fromHtml(titleHolder.title!!.definition)
        } else if (PreferencesHelper.isAdsDisabled(titleHolder.itemView.context)) {
            // An empty definition with ads disabled shows the restart notice, with no link
            // handlers attached.
            titleHolder.definitionText.text =
                Html.fromHtml(j_2.i().resources.getString(AppR.string.need_restart))
        } else {
            // An empty definition with ads enabled gets link detection plus premium tap and
            // long-press handlers before the premium prompt text is set.
            AppHelpers.linkifyTextViews(titleHolder.definitionText).apply {
                onLinkClickListener = PremiumLinkClickHandler(context)
                longPressListener = PremiumLinkLongClickHandler(context)
            }
            titleHolder.definitionText.text =
                Html.fromHtml(j_2.i().resources.getString(AppR.string.fulltext_search_in_premium))
        }
    }
}
