/*
 * Builds the light-styled HTML for PDF export and stores it, with a tag-free subtitle, on the
 * activity, then shows the header image on the main thread.
 */
package app.detail

import androidx.core.content.ContextCompat
import com.sylerel.medical.app.data.models.Detail
import com.sylerel.medical.app.data.models.StaticData
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BuildPdfHtmlAction(
    private val detail: Detail,
    private val activity: BaseDetailActivity
) {
    suspend fun execute() {
        val resources = activity.resources
        // When module_assest is false, bundled-asset image paths are rewritten to the remote host,
        // and the result is written back into detail.definition for later readers.
        if (!StaticData.module_assest) {
            val base = "file:///android_asset/m"
            val imagesOnServer = "https://images.example/buckets235"
            detail.definition = detail.definition.replace(base, imagesOnServer)
        }
        // Masking with 0xffffff drops the alpha byte, so 0xFF112233 becomes 0x112233, printed as
        // "112233".
        val backgroundColor = Integer.toHexString(
            ContextCompat.getColor(activity, R.color.background_color_light) and 0xffffff
        )
        val htmlScript = "<link rel=\"stylesheet\" href=\"style/style_light.css\">"
        activity.htmlContent = String.format(
            resources.getString(R.string.definition_html_to_pdf),
            htmlScript,
            detail.definition,
            backgroundColor,
            "https://play.google.com/store/apps/details?id=com.example.app&referrer=utm_source%3Dourapps%26utm_term%3Dpdf",
            resources.getString(R.string.app_name) + "<br> (https://play.google.com/store/apps/details?id=com.example.app)",
            resources.getString(R.string.exported_to_pdf)
        )
        // Strips anything shaped like a tag, so "<b>T-rex</b>" becomes "T-rex".
        activity.subtitle = detail.name.replace("<[^>]*>".toRegex(), "")
        withContext(Dispatchers.Main.immediate) {
            ShowImageAction(detail, activity).execute()
        }
    }
}
