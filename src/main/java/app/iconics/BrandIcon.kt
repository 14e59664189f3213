/*
 * An Iconics icon set of one glyph, whose char is passed to the constant and drawn with the
 * FontAwesome typeface.
 */
package app.iconics

import com.mikepenz.iconics.typeface.ITypeface
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome

/** Font Awesome brand glyphs used by the drawer; the library's font holds them too. */
enum class BrandIcon(override val character: Char) : IIcon {
    fab_google_play('\uf3ab');

    override val typeface: ITypeface
        get() = FontAwesome
}
