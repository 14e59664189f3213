package provider

import android.net.Uri

/**
 * Uris of RefContentProvider (authority = application id + ".base"): the images of an item.
 */
object ProviderContract {
    const val AUTHORITY = "com.soft24hours.encyclopedia.dinosaur.books.free.offline.base"

    @JvmField
    val CONTENT_URI: Uri = Uri.parse("content://$AUTHORITY/list_images4item")
}
