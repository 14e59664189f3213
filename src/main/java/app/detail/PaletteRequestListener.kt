/*
 * Watches a Glide bitmap load for the detail header. On failure the header image is hidden. On
 * success a palette is generated asynchronously and passed to ListenerAdapter with kind 0, which
 * applies the colours. Both callbacks return false, so Glide still updates its target as usual.
 */
package app.detail

import android.graphics.Bitmap
import android.view.View
import androidx.palette.graphics.Palette
import app.util2.Logger2
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class PaletteRequestListener(val activity: BaseDetailActivity) : RequestListener<Bitmap> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any,
        target: Target<Bitmap>,
        isFirstResource: Boolean,
    ): Boolean {
        // Throws if headerImage is null; the hidden view leaves no empty header space.
        activity.headerImage!!.visibility = View.GONE
        return false
    }

    override fun onResourceReady(
        resource: Bitmap?,
        model: Any,
        target: Target<Bitmap>,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        try {
            // A null bitmap throws here and is only logged, leaving the default colours.
            val p = Palette.from(resource!!)
            // Colours are applied later by ListenerAdapter kind 0, which casts target to
            // BaseDetailActivity.
            p.generate(ListenerAdapter(activity, 0))
        } catch (e: Exception) {
            Logger2.logErrorWithCause(
                "BaseDetailActivity_V2",
                "Palette.from(resource).generate",
                e,
            )
        }
        return false
    }
}
