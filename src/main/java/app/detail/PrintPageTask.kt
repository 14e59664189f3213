/*
 * Sends the activity's WebView content to the system print service as an A4, 600 by 600 dpi job
 * with no margins, titled with the app name and the activity subtitle.
 */
package app.detail

import android.print.PrintAttributes
import android.webkit.WebView
import com.inmobi.ads.R

class PrintPageTask(private val activity: BaseDetailActivity, private val myWebView: WebView) {
    public fun run() {

        val title: String = activity.resources.getString(R.string.app_name) + " " + activity.subtitle

        // printManager must be set before run(), because the !! throws NullPointerException when
        // it is null.
        activity.printManager!!.print(
            title,
            myWebView.createPrintDocumentAdapter(
                title
            ),
            PrintAttributes.Builder()
            .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build()
        )
    }
}
