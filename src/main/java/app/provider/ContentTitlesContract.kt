/*
 * Three content URIs under the shared provider authority, parsed once when the object loads;
 * @JvmField exposes them to Java as static fields.
 */
package app.provider

import android.net.Uri
import provider.ProviderContract

/** titles (all), favorites (the favourite ones) and search?filter= (titles matching a filter). */
object ContentTitlesContract {
    @JvmField
    val CONTENT_TITLES_URI: Uri = Uri.parse("content://${ProviderContract.AUTHORITY}/titles")

    @JvmField
    val CONTENT_TITLES_FAVORITES_URI: Uri = Uri.parse("content://${ProviderContract.AUTHORITY}/favorites")

    @JvmField
    val CONTENT_TITLES_FILTER_URI: Uri = Uri.parse("content://${ProviderContract.AUTHORITY}/search")
}
