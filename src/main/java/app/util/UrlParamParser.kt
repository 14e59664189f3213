/*
 * Holds two separate helpers: a query-string splitter that URL-decodes each name and value, and a
 * lookup of a dimension resource in whole pixels.
 */
package app.util

import android.content.Context
import androidx.annotation.DimenRes
import java.net.URLDecoder

object UrlParamParser {
    /** The parameters of a query string such as an install referrer ("utm_source=a&utm_medium=b"). */
    fun parse(url: String): Map<String, Any?> =
        url.substringAfter('?').split('&').filter { it.isNotEmpty() }.associate {
            // With "a=1&b&a=2", b maps to null because it has no '=', and the repeated a keeps its
            // last value, 2. Text without '?' is parsed whole.
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to
                if ('=' in it) URLDecoder.decode(it.substringAfter('='), "UTF-8") else null
        }

    fun getDimensionPixelSize(context: Context, @DimenRes res: Int): Int = context.resources.getDimensionPixelSize(res)
}
