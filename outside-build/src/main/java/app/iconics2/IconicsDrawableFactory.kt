package app.iconics2

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.appcompat.content.res.AppCompatResources
import com.vungle.warren.downloader.b
import shared.d_2
import j4.c_2

/**
 * Builds the drawable from [icon] when it is set, otherwise from the drawable resource;
 * only a resource drawable is tinted with the default color when [mutate] is true.
 */
class IconicsDrawableFactory : b() {

    var icon: j4.a_2? = null

    override fun c(ctx: Context, iconColor: ColorStateList, mutate: Boolean): Drawable? {
        val localIcon = icon
        val drawable: Drawable? = if (localIcon != null) {
            val iconicsDrawable = d_2(ctx.resources, ctx.theme)
            // Only the application context is kept, and only when none is stored yet.
            if (c_2.b == null) {
                c_2.b = ctx.applicationContext
            }
            // With no registered font only a warning is logged, and building continues.
            if (c_2.c.isEmpty()) {
                Log.w(
                    g4.a_2.b,
                    "At least one font needs to be registered first\n    via " + g4.a_2::class.java.canonicalName +
                        ".registerFont(Iconics.kt:117)"
                )
            }
            // A null context calls c_2.a() and is only logged as an error; the drawable is still
            // returned, without a visible icon.
            if (runCatching {
                    val context = c_2.b
                    if (context == null) {
                        c_2.a()
                        throw NullPointerException()
                    }
                    context
                }.isFailure
            ) {
                Log.e("IconicsDrawable", "Iconics.init() not yet executed, icon will be missing")
            }

            iconicsDrawable.g(localIcon)
            iconicsDrawable.a(IconTintAction(iconColor))
            iconicsDrawable
        } else {
            // d() returning -1 means no resource is set, giving a null drawable.
            if (d() != -1) {
                AppCompatResources.getDrawable(ctx, d())
            } else {
                null
            }
        }

        // Icon drawables are colored by IconTintAction, so the color filter applies only to
        // resource drawables; mutate() keeps the filter off other users of the same resource.
        return if (drawable != null && mutate && localIcon == null) {
            drawable.mutate().apply {
                setColorFilter(iconColor.defaultColor, PorterDuff.Mode.SRC_IN)
            }
        } else {
            drawable
        }
    }
}
