/*
 * Draws the inherited drawable wrapped by a list of animation processors, which run their pre-draw
 * step in list order before the draw and their post-draw step afterwards.
 */
package app.iconics.drawable

import android.content.res.Resources
import android.graphics.Canvas
import com.mikepenz.iconics.animation.IconicsAnimationProcessor
import shared.d_2

class AnimationProcessorDrawable(res: Resources, theme: Resources.Theme?) :
    d_2(res, theme) {

    val processors: ArrayList<IconicsAnimationProcessor> = ArrayList()

    override fun draw(canvas: Canvas) {
        // pre draw
        for (animationProcessor in processors) {
            animationProcessor.processPreDraw(
                canvas,
                c,
                f,
                e,
                d
            )
        }

        // draw our drawable
        super.draw(canvas)

        // post draw
        for (animationProcessor in processors.reversed()) {
            // Reversed order means the last processor to prepare the canvas is the first to
            // finish, so the steps nest like save and restore pairs.
            animationProcessor.processPostDraw(canvas)
        }
    }
}
