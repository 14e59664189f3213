/*
 * Sends an offscreen article page to printing once the page has loaded.
 */
package toolbar

import android.webkit.WebView
import android.webkit.WebViewClient
import app.detail.BaseDetailActivity
import app.detail.PrintPageTask

/**
 * Client of the offscreen WebView that renders an article for PDF export: once the page is loaded it goes to
 * the print framework.
 */
class PrintWebViewClient(private val activity: BaseDetailActivity) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        // Runs on every finished load, and each load hands the view to a new PrintPageTask.
        PrintPageTask(activity, view).run()
    }
}
