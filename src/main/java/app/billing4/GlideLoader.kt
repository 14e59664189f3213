/*
 * Holds the Glide loads used for list row previews; each returns the request builder unsent, so
 * the caller still adds options and calls into on a target.
 */
package app.billing4

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R

/** The Glide requests of the list rows' preview images. */
object GlideLoader {
    /**
     * A remote URL, decoded as a Drawable.
     */
    fun loadImage(glide: RequestManager, url: String): RequestBuilder<Drawable> = glide.load(url)

    /** A row without a preview shows the placeholder, so a recycled row never keeps another row's image. */
    fun loadPlaceholder(glide: RequestManager): RequestBuilder<Drawable> = glide.load(R.drawable.appbar_image)

    /** SVG previews go through the builder that decodes them as pictures. */
    fun loadSvg(builder: RequestBuilder<*>, url: String): RequestBuilder<*> = builder.load(url)
}
