package app.iconics2

import android.content.res.ColorStateList
import shared.d_2
import shared.e_2

/**
 * Applies the icon color, a 24dp size and a 1dp padding to the drawable.
 */
class IconTintAction(private val tint: ColorStateList) : (d_2) -> Unit {
    private val dpPadding = 1

    override fun invoke(iconicsDrawable: d_2) {
        iconicsDrawable.e(tint)

        val iconSize = e_2(24).a(iconicsDrawable.a)
        iconicsDrawable.p = iconSize
        // Bounds are reset after each dimension change, so they end as iconSize by iconSize.
        iconicsDrawable.setBounds(0, 0, iconSize, iconicsDrawable.q)
        iconicsDrawable.q = iconSize
        iconicsDrawable.setBounds(0, 0, iconicsDrawable.p, iconSize)

        // The padding goes through the same e_2 conversion as the size.
        iconicsDrawable.h(e_2(dpPadding).a(iconicsDrawable.a))
    }
}
