/*
 * Exposes the Font Awesome brand glyphs as an IconFont under the "fab" prefix, resolving each key
 * to a BrandIcon constant.
 */
package app.iconics

import android.graphics.Typeface
import app.typeface.Icon
import app.typeface.IconFont
import com.mikepenz.iconics.typeface.library.fontawesome.R
import com.vungle.warren.utility.i_2

object FontAwesomeBrands : IconFont {
    override val fontRes: Int
    get() = R.font.fontawesome_brand_font_v5_13_3
    private val lazyIcons = lazy(IconMapProvider.brandIcons)
    /**
     * valueOf throws IllegalArgumentException unless the key exactly matches a BrandIcon constant
     * name.
     */
    override fun getIcon(key: String): Icon = BrandIcon.valueOf(key)
    override val mappingPrefix: String
    get() = "fab"
    override val rawTypeface: Typeface
    get() = i_2.C(this)
}
