/*
 * Turns the resource id in dimenRes into a pixel size, or 0 when dimenRes is Int.MIN_VALUE.
 */
package ui2

import android.content.Context
import app.util.UrlParamParser

class DimenResolver {
    var dimenRes: Int = 0
    @JvmField
    var throttle: Int = Int.MIN_VALUE

    fun toPixels(ctx: Context): Int {
        return if(dimenRes != Int.MIN_VALUE) {
            UrlParamParser.getDimensionPixelSize(ctx, dimenRes)
        } else 0
    }
}
