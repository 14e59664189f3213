/*
 * Both URIs are parsed once under the shared authority and exposed to Java as static fields by
 * @JvmField.
 */
package app.provider

import android.net.Uri
import provider.ProviderContract

/** history (the list) and history_iem/<id> (one entry opened; the provider's path spelling). */
object HistoryContract {
    @JvmField
    val CONTENT_URI: Uri = Uri.parse("content://${ProviderContract.AUTHORITY}/history")

    @JvmField
    val HISTORY_URI: Uri = Uri.parse("content://${ProviderContract.AUTHORITY}/history_iem")
}
