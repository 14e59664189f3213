/*
 * Exposes the Font Awesome regular glyphs as an IconFont under the "far" prefix, resolving each
 * key to a RegularIcon constant.
 */
package app.iconics

import android.graphics.Typeface
import app.typeface.Icon
import app.typeface.IconFont
import com.mikepenz.iconics.typeface.library.fontawesome.R
import com.vungle.warren.utility.i_2

object FontAwesomeRegular : IconFont {
    /**
     * valueOf throws IllegalArgumentException unless the key exactly matches a RegularIcon
     * constant name.
     */
    override fun getIcon(key: String): Icon = RegularIcon.valueOf(key)
    override val mappingPrefix: String
    get() = "far"
    override val rawTypeface: Typeface
    get() = i_2.C(this)
    override val fontRes: Int
    get() = R.font.fontawesome_regular_font_v5_13_3
    private val lazyIcons = lazy(IconMapProvider.regularIcons)
}
