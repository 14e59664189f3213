/*
 * The declaration order matches the codes 0, 1 and 2, so each entry's ordinal equals its code.
 */
package app.detail

/**
 * How a previewed link opens: another article of the app, the browser, or the in-app web view.
 * [code] is the link's type in the database.
 */
enum class PreviewType(val code: Int) {
    ARTICLE(0), EXTERNAL_APP(1), WEBVIEW(2)
}
