/*
 * Converts dp values to pixels using the system display metrics, and applies the theme's
 * selectable item background to a TextView unless StaticData marks the device as low-end.
 */
package app.ui

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue
import android.widget.TextView
import com.sylerel.medical.app.data.models.StaticData

object DimenUtils {
/**
 * lazy reads the system display metrics once, on first use.
 */
val displayMetrics: Lazy<DisplayMetrics> = lazy {
    Resources.getSystem().displayMetrics
}

val dimenCache = LinkedHashMap<Int, Int>()

fun dpToPx(dp: Int): Int {
    // A cached value is returned as is; otherwise the result is truncated, so 3 dp at density
    // 2.625 gives 7.875 and then 7 px.
    return dimenCache[dp] ?: TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        displayMetrics.value
    ).toInt()
}

fun setSelectableBackground(view: TextView, context: Context) = view.setSelectableBackground(context)

fun dpToPxDensity(dp: Int): Int = dp.dpToPxDensity()
}

fun Int.dpToPx(): Int = DimenUtils.dpToPx(this)

fun TextView.setSelectableBackground(context: Context) {
    if (!StaticData.isLowEndDevice) {
        // The attribute is resolved against the context's theme, getResourceId falls back to 0
        // when it is missing, and the array is recycled before the background is set.
        context.obtainStyledAttributes(intArrayOf(android.R.attr.selectableItemBackground)).apply {
            val resId = getResourceId(0, 0)
            recycle()
            this@setSelectableBackground.setBackgroundResource(resId)
        }
    }
    }


/**
 * Multiplies by the density directly on each call, with the same truncation, so 3 dp at 2.625
 * gives 7.
 */
fun Int.dpToPxDensity(): Int =
    (this * Resources.getSystem().displayMetrics.density).toInt()
