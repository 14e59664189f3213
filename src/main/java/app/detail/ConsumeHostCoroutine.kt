package app.detail

/**
 * Returns at once. It never suspends and never reads webView.
 */
suspend fun consumeHostCoroutine(webView: DetailActivity2) {
    // Nothing is done with the host here.
}
