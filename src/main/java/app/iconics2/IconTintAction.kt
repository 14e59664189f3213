package app.iconics2

import android.content.res.ColorStateList
import android.content.res.Resources
import android.util.TypedValue
import com.mikepenz.iconics.IconicsDrawable

/**
 * Applies the icon color, a 24dp size and a 1dp padding to the drawable.
 */
class IconTintAction(private val tint: ColorStateList) : (IconicsDrawable) -> Unit {
    private val dpPadding = 1

    override fun invoke(iconicsDrawable: IconicsDrawable) {
        iconicsDrawable.colorList = tint

        val iconSize = dpToPx(24)
        iconicsDrawable.sizeXPx = iconSize
        // Bounds are reset after each dimension change, so they end as iconSize by iconSize.
        iconicsDrawable.setBounds(0, 0, iconSize, iconicsDrawable.sizeYPx)
        iconicsDrawable.sizeYPx = iconSize
        iconicsDrawable.setBounds(0, 0, iconicsDrawable.sizeXPx, iconSize)

        // The padding goes through the same dp conversion as the size.
        iconicsDrawable.paddingPx = dpToPx(dpPadding)
    }

    private fun dpToPx(dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics).toInt()
}
