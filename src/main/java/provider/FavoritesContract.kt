package provider

import android.net.Uri

/** favorite/<id>: the favourite flag of one entry (query, insert, delete). */
object FavoritesContract {
    @JvmField
    val contentUri: Uri = Uri.parse("content://${ProviderContract.AUTHORITY}/favorite")
}
