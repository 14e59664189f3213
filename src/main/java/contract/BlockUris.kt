package contract

import android.net.Uri
import provider.ProviderContract

/** block_content/<blockId>: one gzip text block (column Content). */
object BlockUris {
    @JvmField
    val CONTENT_URI: Uri = Uri.parse("content://${ProviderContract.AUTHORITY}/block_content")
}
