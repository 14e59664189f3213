/*
 * Fills a link preview sheet from optional link info. Without info, it only reports an empty-link
 * event, and only when the sheet has a URL. With info, it labels the open button by preview type,
 * reports a show event, loads the main image with Glide and sets the abstract text.
 */
package app.detail

import android.graphics.drawable.PictureDrawable
import app.glide.GlideImageListener
import com.bumptech.glide.Glide
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import com.sylerel.medical.app.utils.analytics.TrackerUtils

internal class PreviewBindJob(
    private val holder: LinkPreviewSheet,
    private val state: LinkPreviewState?,
) {

    /**
     * Подготавливает данные для отображения в [LinkPreviewSheet]
     */
    suspend fun execute() {
        val linkInfo = state?.linkInfo

        // A null state and a state without link info both take this branch, and nothing on the
        // sheet changes.
        if (linkInfo == null) {
            holder.url?.let { linkUrl ->
                TrackerUtils.previewLinkShowEmptyLink(linkUrl)
            }
        } else {
            // настраиваем текст
            holder.openButton.setText(
                when (state?.linkInfo?.type) {
                    // Any type other than these two gets the plain open label.
                    PreviewType.EXTERNAL_APP -> R.string.open_in_external_app
                    PreviewType.WEBVIEW -> R.string.open_in_webview
                    else -> R.string.open
                }
            )

            TrackerUtils.previewLinkShow(
                linkInfo.type.code,
                linkInfo.linkUrl,
            )

            // загружаем картинку
            val mainImage = linkInfo.mainImage
            // The match is case-sensitive and must be at the very end, so ".SVG" or an svg URL
            // followed by a query string goes to the bitmap branch.
            if (mainImage.endsWith(".svg")) {
                Glide.with(holder)
                    .`as`(PictureDrawable::class.java)
                    .listener(GlideImageListener())
                    .placeholder(R.drawable.ic_image_not_found)
                    .error(R.drawable.ic_image_not_found)
                    .load(mainImage)
                    .centerInside()
                    .into(holder.previewImage)
            } else {
                Glide.with(holder)
                    .asBitmap()
                    .placeholder(R.drawable.ic_image_not_found)
                    .error(R.drawable.ic_image_not_found)
                    .load(mainImage)
                    .centerInside()
                    .into(holder.previewImage)
            }

            holder.definitionText.text = linkInfo.abstractText
        }
    }
}
