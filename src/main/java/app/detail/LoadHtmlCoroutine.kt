/*
 * Loads the HTML into the WebView, resolving relative URLs against app assets.
 */
package app.detail

suspend fun loadHtmlCoroutine(fragment: DetailFragment, html: String) {
    fragment.webView.loadDataWithBaseURL(
        "file:///android_asset/",
        html,
        "text/html; charset=UTF-8",
        "UTF-8",
        null,
    )
}
