/*
 * Turns an integer kind into a no-argument function that the icon fonts hand to lazy. Kinds 0 and
 * 2 return the FontAwesome and FontAwesomeBrands objects, and the other kinds build a map from
 * icon name to glyph char.
 */
package app.iconics

import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome

class IconMapProvider(private val kind: Int) : () -> Any {
    companion object {
        val fontAwesome = IconMapProvider(0)
        val solidIcons = IconMapProvider(1)
        val brandsProvider = IconMapProvider(2)
        val brandIcons = IconMapProvider(3)
        val regularIcons = IconMapProvider(4)
    }

    override fun invoke(): Any {
        return when (kind) {
            0 -> FontAwesome
            1 -> buildIconMap()
            2 -> FontAwesomeBrands
            3 -> buildIconMap()
            4 -> buildIconMap()
            else -> buildIconMap()
        }
    }

    /**
     * Kind 1 maps FontAwesome.Icon and kind 3 maps BrandIcon. Kind 4 and any other value fall to
     * RegularIcon. A fresh map is built on every call.
     */
    private fun buildIconMap(): Map<*, *> = when (kind) {
        1 -> FontAwesome.Icon.values().associate { it.name to it.char }
        3 -> BrandIcon.values().associate { it.name to it.char }
        else -> RegularIcon.values().associate { it.name to it.char }
    }
}
