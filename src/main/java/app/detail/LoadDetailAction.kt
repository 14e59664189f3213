/*
 * Prepares a detail for display by building plain share text, rebuilding the menu, rendering
 * theme-styled HTML into the fragment, starting a one-time rating task, logging the view and
 * saving it to history. The work runs on the caller's dispatcher. It switches to the main thread
 * for the menu and the HTML load, and to IO for the history insert.
 */
package app.detail

import android.text.Html
import androidx.core.content.ContextCompat
import app.task2.ContextTask
import app.util2.TaskExecutor
import com.sylerel.medical.app.data.models.Detail
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadDetailAction(
    private val fragment: DetailFragment,
    private val detail: Detail
) {
    suspend fun execute() {
        val appLink = "https://links.example/dinosaurs"
        // Removes the "(Free)" marker, then trims whitespace and control characters, because the
        // share text appends "(Free)" once itself.
        val appName = fragment.getString(R.string.app_name).replace("(Free)", "").trim { it <= ' ' }
        val endl = "\r\n"
        val definition = Html.fromHtml(detail.definition).toString()
        // Caps the preview at 500 characters. A 1200-character definition keeps its first 500
        // characters, and a 300-character one stays whole.
        val shortDefinition = definition.substring(0, definition.length.coerceAtMost(500))

        // The definition is already plain text after Html.fromHtml, so these replacements mostly
        // clean the name. trimIndent then drops common indentation and blank edge lines.
        fragment.shareText = ("$appLink " + ("$appName (Free)$endl${detail.name}$endl$shortDefinition$endl")
                            .replace("<h2>", "").replace("</h2>", "").replace("<hr/>", " - ")
                            .replace("<p>", "").replace("</p>", endl).replace("<ul>", "").replace("</ul>", endl)
                            .replace("<li>", " - ").replace("</li>", endl).replace("&#39;", "'").replace("&#34;", "\"")
                            .replace("<h3>", "").replace("</h3>", endl).replace("<strong>", "").replace("</strong>", "")
                            .replace("<em>", "").replace("</em>", "")).trimIndent()

        withContext(Dispatchers.Main.immediate) {
            // Runs after shareText is assigned, so the rebuilt menu sees the new text.
            menuInvalidateCoroutine(fragment)
        }

        val activity = fragment.activity!!
        val res = activity.resources
        val htmlScript = if (StaticData.theme == 0)
            "<link rel=\"stylesheet\" href=\"style/style_light.css\">"
        else
            "<link rel=\"stylesheet\" href=\"style/style_black.css\">"

        // Repeating this rewrite, here or in BuildPdfHtmlAction, changes nothing further, since no
        // asset prefix is left after the first pass.
        if (!StaticData.module_assest) {
            val base = "file:///android_asset/m"
            val imagesOnServer = "https://images.example/buckets235"
            detail.definition = detail.definition.replace(base, imagesOnServer)
        }

        val bgColor = Integer.toHexString(ContextCompat.getColor(activity,
            if (StaticData.theme == 0) R.color.md_theme_light_background
            else R.color.md_theme_dark_background
        ) and 0xffffff)

        val html = String.format(
            res.getString(R.string.definition_html_view),
            htmlScript, detail.definition, bgColor
        )

        withContext(Dispatchers.Main.immediate) {
            loadHtmlCoroutine(fragment, html)
        }

        // Run the rating task only the first time a detail is shown.
        if (!StaticData.isDetailsStartRate) {
            // The flag is set before the task is submitted, so later details skip it even if the
            // task hasn't run yet.
            StaticData.isDetailsStartRate = true
            TaskExecutor.getInstance().executeOnSingleThread(
                ContextTask(fragment.activity, 6)
            )
        }

        TrackerUtils.viewItem("article", StaticData.lang, detail.name)

        // Save to history on the IO dispatcher.
        withContext(Dispatchers.IO) { AddHistoryAction(fragment, detail).execute() }
    }
}
