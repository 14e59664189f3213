package app.titles.list

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.sylerel.medical.app.data.databases.RepoItems
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.ironsource.sdk.mediation.R
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R as AppR
import app.detail.LinkInfo

/**
 * ViewHolder элемента списка WatchLater.
 * Кнопка удаления — imgRemoveFromWatchList.
 * 
 * @param view корневой ConstraintLayout с вьюхами для отображения
 * @param preloadSizeProvider Glide preload provider
 * @param clickItem          колбэк обработки кликов (ClickedItem)
 */
class WatchListViewHolder(
        view: ConstraintLayout,
        preloadSizeProvider: ViewPreloadSizeProvider<*>,
        clickItem: (ClickedItem) -> Unit
) : RecyclerView.ViewHolder(view) {

    /** Вьюха названия заголовка (слева) */
    @JvmField
    val titleView: TextView = view.findViewById(R.id.textTitle)

    /** Вьюха определения текста статьи */
    @JvmField
    val definitionView: TextView = view.findViewById(AppR.id.textDefinition)

    /** Вьюха-иконка удаления из watch later */
    private val removeView: ImageView = view.findViewById(AppR.id.imgRemoveFromWatchList)

    /** Превью-изображение (Glide загружает URL) */
    @JvmField
    val imageView: ImageView = view.findViewById(AppR.id.imgPreview)

    /** Ссылочный объект LinkInfo из RepoItems.getLinkInfo(cursor) */
    @JvmField
    var linkInfo: LinkInfo? = null

    /**
     * The view must contain textTitle, textDefinition, imgRemoveFromWatchList and imgPreview, as
     * WatchListItemHelper.createLayout builds it. A missing id fails here, since the properties
     * are non-null.
     */
    init {
        // Glide preload sizes are taken from the preview view.
        preloadSizeProvider.setView(imageView)

        // Title and definition clicks both report linkInfo through clickItem. Types 0 and 1
        // currently produce the same ClickedItem.
        titleView.setOnClickListener(WatchListClickListener(clickItem, this, DEFAULT_TYPE))
        definitionView.setOnClickListener(WatchListClickListener(clickItem, this, WATCH_LIST_LAYOUT_TYPE))
        // Removed off the main thread; on success the list reloads, on failure a toast shows the error.
        removeView.setOnClickListener {
            val id = linkInfo!!.id
            (view.context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
                RepoItems.removeWatchLater(id, { runBlocking { UpdateEventLambda()() } }, { runBlocking { ShowErrorToastLambda(it)() } })
            }
        }
    }

    override fun toString(): String {
        // Appends the title text so log lines identify the row.
        return "${super.toString()} '${titleView.text}'"
    }

    companion object {
        private const val WATCH_LIST_LAYOUT_TYPE = 1
        private const val DEFAULT_TYPE = 0
    }
}
