// Stand-in for the FinestWebView in-app browser library (not served here): it shows the page in a
// full-screen dialog holding a WebView, in the given theme (or a dark or light default).
package toolbar

import android.app.Activity
import android.app.Dialog
import android.webkit.WebView
import android.webkit.WebViewClient

class FinestWebViewBuilder(private val activity: Activity) {
    var darkTheme = false
    var themeResId = 0

    /**
     * Shows a bare WebView in a dialog, while FinestWebView opens its own activity with a toolbar.
     */
    fun show(url: String) {
        val theme = if (themeResId != 0) themeResId
        else if (darkTheme) android.R.style.Theme_DeviceDefault_NoActionBar
        else android.R.style.Theme_DeviceDefault_Light_NoActionBar
        val webView = WebView(activity).apply {
            webViewClient = WebViewClient()
            loadUrl(url)
        }
        Dialog(activity, theme).apply {
            setContentView(webView)
            show()
        }
    }
}
