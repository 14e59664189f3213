/*
 * One content URI, parsed once and exposed to Java as a static field.
 */
package app.provider

import android.net.Uri
import provider.ProviderContract

/** watch_later: the links saved to watch later. */
object WatchLaterContract {
    @JvmField
    val CONTENT_URI: Uri = Uri.parse("content://${ProviderContract.AUTHORITY}/watch_later")
}
