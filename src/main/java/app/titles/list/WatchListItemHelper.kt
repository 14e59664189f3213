/*
 * Builds the watch-later row in code and fills it from a cursor row. createLayout follows
 * TitleItemHelper's layout, but sizes it with the watch-later heights and puts a delete icon where
 * the star was. WatchListViewHolder finds its views by these same ids, so the two must stay in
 * step. bindWatchItem reads a LinkInfo through RepoItems.getLinkInfo and stores it on the holder.
 * It then loads the preview: SVG URLs go through the given request builder, other URLs through the
 * RequestManager, and an empty URL gets the placeholder. Finally it takes the title from the link
 * URL and shows the abstract as HTML.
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
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.ironsource.sdk.mediation.R
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.data.models.StaticData
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R as AppR
import app.ui.DimenUtils
import app.layout.ListSizes
import app.billing4.GlideLoader
import app.export.CursorRowReader

/**
 * Фабрика создания UI-элементов и логика привязки данных для WatchListViewHolder.
 *
 * Обратите внимание: ключевое отличие от TitleItemHelper:
 * – другая высота строки (ListSizes.rowHeightTypeWatchLater)
 * – правая кнопка R.id.imgRemoveFromWatchList
 */
object WatchListItemHelper {

    /**
     * Создаёт корневой ConstraintLayout для элемента списка watch later.
     */
    fun createLayout(context: Context): ConstraintLayout {
        // The row has the fixed watch-later height, and children refer to the root as parent id 0.
        val layout = ConstraintLayout(context).apply {
            id = View.generateViewId()
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ListSizes.rowHeightTypeWatchLater
            )
        }

        // ─── TextView: Title ───────────────────────────────────────────────
        TextView(context).apply {
            id = R.id.textTitle
            // A width of 0 stretches the title from the parent start to the remove button, and
            // long titles end in an ellipsis.
            layoutParams = ConstraintLayout.LayoutParams(
                0,
                ListSizes.titleHeightTypeWatchLater
            ).apply {
                marginStart = DimenUtils.dpToPx(10)
                startToStart = 0
                endToStart = AppR.id.imgRemoveFromWatchList
                topToTop = 0
            }
            DimenUtils.setSelectableBackground(this, context)
            ellipsize = TextUtils.TruncateAt.END
            setSingleLine()
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                @Suppress("DEPRECATION")
                setTextAppearance(context, androidx.appcompat.R.style.TextAppearance_AppCompat_Large)
            } else {
                setTextAppearance(androidx.appcompat.R.style.TextAppearance_AppCompat_Large)
            }
            // This follows setTextAppearance so that StaticData.fontSize overrides the style's
            // size.
            textSize = StaticData.fontSize.toFloat()
        }.also { layout.addView(it) }

        // ─── ImageView: Preview ───────────────────────────────────────────
        ShapeableImageView(context).apply {
            id = AppR.id.imgPreview
            layoutParams = ConstraintLayout.LayoutParams(
                ListSizes.imagePreviewWidthTypeBaseRow,
                ListSizes.imagePreviewHeightTypeBaseRow
            ).apply {
                topToBottom = R.id.textTitle  // Привязка к title
                startToStart = 0
            }
            (layoutParams as? ViewGroup.MarginLayoutParams)?.let { p ->
                p.topMargin = (ListSizes.rowHeightTypeWatchLater - ListSizes.titleHeightTypeWatchLater - ListSizes.imagePreviewHeightTypeBaseRow) / 2
                // The top margin above centres the image in the space below the title, using
                // integer division. For example, a row of 120, a title of 40 and an image of 63
                // give (120 - 40 - 63) / 2 = 8 px.
                p.marginStart = DimenUtils.dpToPx(6)
                layoutParams = p
            }
            elevation = 10f
            scaleType = ImageView.ScaleType.CENTER_CROP

            // Скругляем все четыре угла
            val d = DimenUtils.dpToPx(12).toFloat()
            // All four corners are rounded with a 12 dp radius, and the rest of the shape model is
            // kept.
            shapeAppearanceModel = shapeAppearanceModel.toBuilder().setAllCorners(
                CornerFamily.ROUNDED,
                d
            ).build()
        }.also { layout.addView(it) }

        // ─── TextView: Definition ─────────────────────────────────────────
        TextView(context).apply {
            id = AppR.id.textDefinition
            // The height is the row height minus the title height, the space between the preview
            // and the remove button.
            layoutParams = ConstraintLayout.LayoutParams(
                0,
                ListSizes.rowHeightTypeWatchLater - ListSizes.titleHeightTypeWatchLater
            ).apply {
                marginStart = DimenUtils.dpToPx(10)
                startToEnd = AppR.id.imgPreview
                topToBottom = R.id.textTitle
                endToStart = AppR.id.imgRemoveFromWatchList
            }
            DimenUtils.setSelectableBackground(this, context)
            isClickable = true
            // The definition is 80% of the title size, so 20 becomes 16.0.
            textSize = (StaticData.fontSize * 0.8).toFloat()
        }.also { layout.addView(it) }

        // ─── ImageView: Remove button ────────────────────────────────────
        ImageView(context).apply {
            id = AppR.id.imgRemoveFromWatchList
            // The button is pinned to the end and centred vertically. It is clickable so the
            // holder's remove listener gets taps. The system delete icon is set here once, not on
            // each bind.
            layoutParams = ConstraintLayout.LayoutParams(
                ListSizes.favoriteImgWidthTypeBaseRow,
                ListSizes.favoriteImgHeightTypeBaseRow
            ).apply {
                endToEnd = 0
                topToTop = 0
                bottomToBottom = 0
            }
            isClickable = true
            setImageResource(android.R.drawable.ic_menu_delete)
        }.also { layout.addView(it) }

        return layout
    }

    /**
     * Заполняет WatchListViewHolder данными из курсора.
     * SVG-превью загружаются через GlideLoader.loadSvg().
     *
     * @param context       контекст
     * @param glideManager   Glide RequestManager для обычных preload
     * @param svgRequestBuilder Glide RequestBuilder для SVG preview images
     * @param holder        WatchListViewHolder для заполнения
     * @param cursor        CursorRowReader
     */
    fun bindWatchItem(
        context: Context,
        glideManager: RequestManager,
        svgRequestBuilder: RequestBuilder<*>,
        holder: RecyclerView.ViewHolder,
        cursor: CursorRowReader
    ) {
        // The cast throws ClassCastException for any other holder type.
        val watchHolder = holder as WatchListViewHolder
        // The LinkInfo is kept on the holder because its remove and click listeners read it later.
        watchHolder.linkInfo = RepoItems.getLinkInfo(cursor)

        watchHolder.imageView.visibility = View.VISIBLE

        val imageUrl = watchHolder.linkInfo?.mainImage ?: ""
        if (!TextUtils.isEmpty(imageUrl)) {
            // Any URL containing "svg" anywhere, case-sensitively, takes the SVG builder, with no
            // disk cache strategy set here.
            if (imageUrl.contains("svg")) {
                GlideLoader.loadSvg(svgRequestBuilder, imageUrl).into(watchHolder.imageView)
            } else {
                GlideLoader.loadImage(glideManager, imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(watchHolder.imageView)
            }
        } else {
            GlideLoader.loadPlaceholder(glideManager)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(watchHolder.imageView)
        }

        // Заголовок — извлекаем название статьи из linkUrl
        // URL формат: "x-data://dbpedia.org/resource/<название>"
        val linkUrl = watchHolder.linkInfo!!.linkUrl
        val regex = Regex("x-data://(?:[a-z]{2}\\.)?dbpedia\\.org/resource/(.*)", RegexOption.IGNORE_CASE)
        val match = regex.find(linkUrl)
        val title = if (match != null) {
            match.groups[1]?.value
        } else {
            // fallback: убираем префикс "x-data://"
            linkUrl.replace("x-data://", "")
        } ?: context.getString(AppR.string.unknown_name)
        // The title is set as plain text, while the definition below is parsed as HTML.
        watchHolder.titleView.text = title

        // Определение статьи
        watchHolder.definitionView.text = Html.fromHtml(watchHolder.linkInfo!!.abstractText)
    }
}
