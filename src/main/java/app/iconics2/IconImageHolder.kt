/*
 * A drawer ImageHolder that can be given an Iconics glyph in place of a resource id. decideIcon
 * builds from the glyph when one is set, falls back to iconRes otherwise, and returns null when
 * neither is set.
 */
package app.iconics2

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.Iconics
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.materialdrawer.holder.ImageHolder

/**
 * Builds the drawable from [icon] when it is set, otherwise from the drawable resource;
 * only a resource drawable is tinted with the default color when [mutate] is true.
 */
class IconImageHolder : ImageHolder() {

    /**
     * When non-null, this glyph is used and any iconRes is ignored.
     */
    var iicon: IIcon? = null

    /** Padding the drawer asks for; -1 keeps the icon's own 1dp (IconTintAction). */
    var padding: Int = -1

    override fun decideIcon(ctx: Context, iconColor: ColorStateList, mutate: Boolean, paddingPx: Int): Drawable? {
        val localIcon = iicon
        val drawable: Drawable? = if (localIcon != null) {
            // Iconics keeps the application context for the fonts; init does nothing once done.
            Iconics.init(ctx.applicationContext)
            val iconicsDrawable = IconicsDrawable(ctx.resources, ctx.theme)
            iconicsDrawable.icon = localIcon
            iconicsDrawable.apply(IconTintAction(iconColor))
            iconicsDrawable
        } else {
            // iconRes -1 means no resource is set, giving a null drawable.
            if (iconRes != -1) {
                AppCompatResources.getDrawable(ctx, iconRes)
            } else {
                null
            }
        }

        // Icon drawables are colored by IconTintAction, so the color filter applies only to
        // resource drawables; mutate() keeps the filter off other users of the same resource.
        return if (drawable != null && mutate && localIcon == null) {
            drawable.mutate().apply {
                // SRC_IN keeps the drawable's shape and paints it in the single default color, so
                // the other state colors of iconColor do not apply to resource drawables.
                setColorFilter(iconColor.defaultColor, PorterDuff.Mode.SRC_IN)
            }
        } else {
            // Glyph drawables, resource drawables with mutate false, and null are returned as
            // built.
            drawable
        }
    }
}
