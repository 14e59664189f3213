/*
 * Shows a detail's title and header image and makes the image open the gallery when clicked. If
 * there is no main image URL, the header is hidden instead. A detail whose error is non-empty
 * changes nothing.
 */
package app.detail

import android.text.Html
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import app.ui.DimenUtils
import app.util2.LaunchIfIdle
import com.bumptech.glide.Glide
import com.sylerel.medical.app.data.models.Detail
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class ShowImageAction(
    private val detail: Detail,
    private val activity: BaseDetailActivity
) {
    suspend fun execute() {
        if (detail.error.isEmpty()) {
            activity.toolbarTitle!!.text = Html.fromHtml(detail.name)
            val url = detail.mainImage
            if (!TextUtils.isEmpty(url)) {
                // Loads the bitmap scaled to fit within 220 dp, showing a placeholder until it
                // arrives, and PaletteRequestListener receives the load result.
                Glide.with(activity)
                    .asBitmap()
                    .load(url)
                    .override(DimenUtils.dpToPx(220))
                    .fitCenter()
                    .placeholder(R.drawable.ic_image_not_found)
                    .listener(PaletteRequestListener(activity))
                    .into(activity.headerImage!!)

                val scope = activity.lifecycleScope
                // Debounce clicks on the header image (3 s).
                // Each execute() gets a fresh job holder, so the 3 s window covers only clicks on
                // this listener.
                val debounceJob = Ref.ObjectRef<Job?>()
                val launcher = LaunchIfIdle(debounceJob, scope, { v -> openGalleryWhenResumed(activity, v as Int) }, 3000L)
                activity.headerImage!!.setOnClickListener {
                    // The id goes through the launcher untyped and is cast back to Int before the
                    // gallery opens.
                    launcher(detail.id)
                }
            } else {
                // Main.immediate runs the hide without redispatching when the caller is already on
                // the main thread.
                withContext(Dispatchers.Main.immediate) {
                    hideImageCoroutine(activity)
                }
            }
        }
    }
}
