/*
 * Shows a cursor of title rows in a RecyclerView, picking one of five row layouts from the
 * cursor's columns, and feeds preview image urls to Glide's ListPreloader. getItemViewType decides
 * the layout and onCreateViewHolder builds the matching holder. onBindViewHolder and
 * getPreloadItems both move the one shared cursor to a position before reading, so neither may
 * assume where the other left it. Bitmaps load through one Glide manager and svg urls through a
 * PictureDrawable builder, and the static specialIds set forces chosen ids to show as favorites.
 */
package app.titles.list

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.PictureDrawable
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.cursor.CursorAdapter
import app.export.CursorRowReader
import app.layout.ListSizes
import app.ui.dpToPx
import app.ui.setSelectableBackground
import app.billing4.GlideLoader
import app.glide.GlideImageListener
import com.bumptech.glide.Glide
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.data.models.Title
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R

import java.util.Collections

class TitleListAdapter(
    activity: Activity,
    private val sizeProvider: ViewPreloadSizeProvider<String>,
    private val onItemClick: (ClickedItem) -> Unit,
) : CursorAdapter(activity, CursorRowReader(null, null)), ListPreloader.PreloadModelProvider<String> {

    /**
     * Both Glide handles follow the activity's lifecycle. The second decodes into PictureDrawable
     * so svg urls can be drawn, and its listener is attached once here for every svg load.
     */
    private val glideManager = Glide.with(activity)
    private val svgRequestBuilder = Glide.with(activity)
        .`as`(PictureDrawable::class.java)
        .listener(GlideImageListener())

    var letterIndex : LetterIndex = LetterIndex()

    /**
     * The type depends only on the cursor's columns and never on position, so every row of one
     * cursor shares a layout. For example, a cursor with an ExternalUrl column gives 4 for all
     * rows, a six-column cursor without it gives 1, and a five-column one gives 0.
     */
    override fun getItemViewType(position: Int): Int {
        val externalUrlIndex = cursor.columnIndexes["ExternalUrl"]
        return when {
            externalUrlIndex != null && externalUrlIndex >= 0 -> 4
            cursor.columnCount > 5 -> 1
            else -> 0
        }
    }

    override fun getPreloadItems(position: Int): List<String> {

        val c = cursor

        // Positions outside the cursor fail at once with IllegalStateException instead of reading
        // a stale row.
        check( position in 0 until c.count ) { "couldn't move cursor to position $position" }

        // This moves the shared cursor, so any later read must set its own position again, as
        // onBindViewHolder does.
        c.position = position

        val row = c.readRow()

        /* read url here and return in case */
        val url = when ( TitleType.fromViewType( getItemViewType(position) ) ) {
            TitleType.BASE_MEDTREE22 -> {
                val id = CursorRowReader.readInt(0, row)
                val title = CursorRowReader.readString(1, row)
                val isFavorite = CursorRowReader.readInt(2, row)
                val preview = CursorRowReader.readString(3, row)
                val video = CursorRowReader.readInt(4, row)
                Title(
                    id,
                    title,
                    null,
                    isFavorite,
                    preview,
                    video
                ).previewUrl
            }
            TitleType.BASE_MEDTREE -> {
                val id = CursorRowReader.readInt(0, row)
                val title = CursorRowReader.readString(1, row)
                val category = CursorRowReader.readString(2, row)
                val isFavorite = CursorRowReader.readInt(3, row)
                val preview = CursorRowReader.readString(4, row)
                val video = CursorRowReader.readInt(5, row)
                Title(
                    id,
                    title,
                    category,
                    isFavorite,
                    preview,
                    video
                ).previewUrl
            }
            TitleType.ROW22 -> {
                val id = CursorRowReader.readInt(0, row)
                val title = CursorRowReader.readString(1, row)
                val isFavorite = CursorRowReader.readInt(2, row)
                Title(id, title, null, isFavorite, null, null).previewUrl
            }
            TitleType.BASE_ROW -> {
                val id = CursorRowReader.readInt(0, row)
                val title = CursorRowReader.readString(1, row)
                val category = CursorRowReader.readString(2, row)
                val isFavorite = CursorRowReader.readInt(3, row)
                Title(
                    id,
                    title,
                    category,
                    isFavorite,
                    null,
                    null
                ).previewUrl
            }
            // Watch rows take their image from the cursor at the position set above rather than
            // from the row snapshot.
            TitleType.WATCH -> {
                RepoItems.getLinkInfo(cursor).mainImage
            }
        }

        // A null or empty url gives an empty list, so the preloader skips that position; otherwise
        // exactly one url is preloaded.
        return if (TextUtils.isEmpty(url)) Collections.emptyList() else Collections.singletonList(url!!)

    }

    /**
     * A url containing svg anywhere in the string goes through the PictureDrawable builder; all
     * others load as ordinary images.
     */
    override fun getPreloadRequestBuilder(url: String): RequestBuilder<*> = url.run {
        if (contains("svg")) GlideLoader.loadSvg(svgRequestBuilder, this)
        else GlideLoader.loadImage(glideManager, this)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int ) {

        // Without a valid cursor this throws IllegalStateException before the cursor is touched.
        check(isValid) { "this should only be called when the cursor is valid" }

        val c = cursor

        check( position in 0 until c.count ) { "couldn't move cursor to position $position" }
        c.position = position

        // The holder's own view type is the one getItemViewType returned when it was created, so
        // each cast below meets the holder class built in onCreateViewHolder.
        when (TitleType.fromViewType(holder.itemViewType)) {
            TitleType.WATCH -> {
                WatchListItemHelper.bindWatchItem(context, glideManager, svgRequestBuilder, holder, cursor)
            }
            TitleType.BASE_MEDTREE22 -> {
                val titleHolder = holder as LinearTitleHolder

                val row = c.readRow()

                val id = CursorRowReader.readInt(0, row)
                val title = CursorRowReader.readString(1, row)
                // Ids in specialIds always show as favorites, whatever column 2 says.
                val favorite = if (specialIds.contains(id)) 1 else CursorRowReader.readInt(2, row)
                val preview = CursorRowReader.readString(3, row)
                val video = CursorRowReader.readInt(4, row)

                titleHolder.title = Title(id, title, null, favorite, preview, video)

                // Visibility is set on every bind, so a recycled holder shows the preview whatever
                // its earlier state.
                val previewImageView = titleHolder.previewImage.apply { visibility = View.VISIBLE }

                val previewUrl = titleHolder.title?.previewUrl ?: ""

                // A url loads with the app bar image as the error fallback, and an empty url loads
                // the placeholder, so the image view always gets a new request for this row.
                if(!TextUtils.isEmpty(previewUrl)) {
                    GlideLoader.loadImage(glideManager, previewUrl)
                        .error(R.drawable.appbar_image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(previewImageView)
                } else {
                    GlideLoader.loadPlaceholder(glideManager)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(previewImageView)
                }

                // A positive favorite value shows the filled star; zero or negative shows the
                // empty one.
                val starImg = if (titleHolder.title!!.isFavorite > 0)
                    R.drawable.btn_star_big_on
                else
                    R.drawable.btn_star_big_off
                titleHolder.imageView.setImageResource(starImg)

                // The name may hold HTML markup, which fromHtml turns into styled text.
                val html = Html.fromHtml(titleHolder.title!!.name)
                titleHolder.titleText.text = html
            }
            TitleType.BASE_MEDTREE -> TitleItemHelper.bindTitle(
                context,
                glideManager,
                holder,
                cursor
            )
            // These helpers read from the cursor at the position set above.
            TitleType.BASE_ROW -> RelativeTitleRowHelper.bindRow(context, holder, cursor)
            TitleType.ROW22 -> TitleRowHelper.bindHolder(holder, cursor)
        }
    }

    /**
     * Layouts are built in code per type rather than inflated.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val type = TitleType.fromViewType(viewType)

        return when (type) {
            TitleType.ROW22 -> TitleViewHolder(
                TitleRowHelper.createLayout(parent.context),
                onItemClick
            )
            TitleType.BASE_MEDTREE22 -> {
                val context = parent.context
                val listSizes = ListSizes

                // A horizontal strip of preview image, title text and star image, with its height
                // taken from ListSizes.
                val layout = LinearLayout(context).apply {

                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        listSizes.rowHeightTypeBaseRow
                    )

                    orientation = LinearLayout.HORIZONTAL

                    addView(ShapeableImageView(context).apply {

                        id = R.id.imgPreview
                        layoutParams = LinearLayout.LayoutParams(
                            listSizes.imagePreviewWidthTypeBaseRow,
                            listSizes.imagePreviewHeightTypeBaseRow
                        ).apply {
                            gravity = Gravity.CENTER_VERTICAL
                        }
                        setPadding(4.dpToPx(), 4.dpToPx(), 4.dpToPx(), 4.dpToPx())
                        elevation = 10f
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        // Rounds all corners by 10 dp, starting from the view's current shape
                        // model.
                        shapeAppearanceModel = shapeAppearanceModel.toBuilder()
                            .setAllCorners(CornerFamily.ROUNDED, 10.dpToPx().toFloat())
                            .build()

                    })

                    // Width 0 with weight 5 gives the title all the width left over by the
                    // fixed-size preview and star.
                    addView(TextView(context).apply {

                        id = com.ironsource.sdk.mediation.R.id.textTitle
                        layoutParams = LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.MATCH_PARENT, 5f
                        ).apply {
                            gravity = Gravity.CENTER_VERTICAL
                        }
                        setSelectableBackground(context)
                        gravity = Gravity.CENTER_VERTICAL
                        setPadding(6.dpToPx(), 0, 6.dpToPx(), 0)
                        textSize = StaticData.fontSize.toFloat()

                    })

                    // The star carries the id that ClickDispatcher looks up to swap its icon, and
                    // is clickable so it can take its own listener.
                    addView(ImageView(context).apply {

                        id = R.id.imageViewTitleList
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

                LinearTitleHolder(layout, sizeProvider, onItemClick)
            }
            TitleType.BASE_MEDTREE -> ConstraintTitleHolder(
                TitleItemHelper.createLayout(parent.context),
                sizeProvider,
                onItemClick
            )
            TitleType.BASE_ROW -> RelativeTitleHolder(
                RelativeTitleRowHelper.createRow(parent.context),
                onItemClick
            )
            TitleType.WATCH -> WatchListViewHolder(
                WatchListItemHelper.createLayout(parent.context),
                sizeProvider,
                onItemClick
            )
        }

    }

    companion object {
        /**
         * One set shared by every adapter instance and also read by TitleRowHelper, so ids added
         * here show as favorites in both bind paths.
         */
        val specialIds = HashSet<Int>()
    }
}
