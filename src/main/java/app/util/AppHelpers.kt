/*
 * Builds short property animations for a view group, maps export list names to ExportListType,
 * makes text views show clickable links and shows long toasts. Each animator helper returns an
 * AnimatorSet that is not yet started, so the caller must start it. Its animators play together
 * and end with translation and rotation back at zero. The object keeps no state between calls.
 */
package app.util

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.util.Linkify
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import app.ads.rewarded.LinkHighlightMovementMethod
import app.export.ExportListType

/**
 * Small UI helpers: banner animations, link text views, toasts, and the list type of an export.
 */
object AppHelpers {
    @JvmStatic
    fun createShakeAnimator(view: ViewGroup): AnimatorSet {
        // Offsets are percentages of the width: a 400px-wide view gives scale 4, so the first
        // swing is -100px.
        val scale = view.width / 100f
        // The trailing pair of zeros holds the view still for the last part of the animation.
        val translateX = ObjectAnimator.ofFloat(
            view, "translationX",
            0f,
            -25f * scale, 20f * scale, -15f * scale, 10f * scale, -5f * scale,
            0f, 0f
        )
        val rotate = ObjectAnimator.ofFloat(
            view, "rotation",
            0f, -5f, 3f, -3f, 2f, -1f, 0f
        )

        val anim = AnimatorSet()
        anim.playTogether(translateX, rotate)
        return anim
    }

    @JvmStatic
    fun createTiltXAnimator(view: ViewGroup): AnimatorSet {
        // The pivot is the centre of the padded content area, on its bottom padding edge. Example:
        // width 300 with padding 10 left and 20 right gives (300 - 30) / 2 + 10 = 145.
        val pivotX = (view.width - view.paddingLeft - view.paddingRight) / 2 + view.paddingLeft
        val pivotXf = pivotX.toFloat()
        val pivotY = view.height - view.paddingBottom
        val pivotYf = pivotY.toFloat()

        // The pivot animators hold one value throughout, which pins the pivot for the whole run
        // instead of changing it.
        val resetPivotX = ObjectAnimator.ofFloat(
            view, "pivotX",
            pivotXf, pivotXf,
            pivotXf, pivotXf,
            pivotXf
        )
        val resetPivotY = ObjectAnimator.ofFloat(
            view, "pivotY",
            pivotYf, pivotYf,
            pivotYf, pivotYf,
            pivotYf
        )
        // The view starts tipped 55 degrees, swings past flat twice and settles at 0.
        val tilt = ObjectAnimator.ofFloat(
            view, "rotationX",
            55f, -30f, 15f, -15f, 0f
        )

        val anim = AnimatorSet()
        anim.playTogether(resetPivotX, resetPivotY, tilt)
        return anim
    }

    @JvmStatic
    fun createWobbleAnimator(view: ViewGroup): AnimatorSet {
        val pivotX = (view.width - view.paddingLeft - view.paddingRight) / 2 + view.paddingLeft
        val pivotXf = pivotX.toFloat()
        val pivotY = view.height - view.paddingBottom
        val pivotYf = pivotY.toFloat()

        // This swings around the same bottom pivot, from 12 degrees down to 0.
        val wobble = ObjectAnimator.ofFloat(
            view, "rotation",
            12f, -12f, 3f, -3f, 0f
        )
        val resetPivotX = ObjectAnimator.ofFloat(
            view, "pivotX",
            pivotXf, pivotXf,
            pivotXf, pivotXf,
            pivotXf
        )
        val resetPivotY = ObjectAnimator.ofFloat(
            view, "pivotY",
            pivotYf, pivotYf,
            pivotYf, pivotYf,
            pivotYf
        )

        val anim = AnimatorSet()
        anim.playTogether(wobble, resetPivotX, resetPivotY)
        return anim
    }

    @JvmStatic
    fun parseListType(type: String): ExportListType {
        // Matching is exact and case-sensitive, and any other string throws instead of falling
        // back to a default.
        return when (type) {
            "favorites" -> ExportListType.FAVORITES
            "watch_later" -> ExportListType.WATCH_LATER
            "history" -> ExportListType.HISTORY
            else -> throw Exception("unknown type: $type")
        }
    }

    @JvmStatic
    fun linkifyTextViews(vararg textViews: TextView): LinkHighlightMovementMethod {
        // All the given views share this one instance, which is returned to the caller. With no
        // views it is still created and returned.
        val linkHighlightMovementMethod = LinkHighlightMovementMethod()
        textViews.forEach {
            it.apply {
                movementMethod = linkHighlightMovementMethod
                Linkify.addLinks(this, Linkify.ALL)
            }
        }
        return linkHighlightMovementMethod
    }

    @JvmStatic
    fun showToast(context: Context, text: String) {
        // The toast always uses the long duration.
        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
    }
}
