package contract

import android.net.Uri
import provider.ProviderContract

/** detail/<id> and detail_by_url/<url>: one entry of the dictionary. */
object ItemUris {
    @JvmField
    val CONTENT_URI: Uri = Uri.parse("content://${ProviderContract.AUTHORITY}/detail")

    @JvmField
    val URL_URI: Uri = Uri.parse("content://${ProviderContract.AUTHORITY}/detail_by_url")
}
