/*
 * Plays an assigned AnimatorSet over 1000 ms with accelerating easing; calling startAnimation
 * before animatorSet is set throws UninitializedPropertyAccessException.
 */
package animation

import android.animation.AnimatorSet
import android.content.Context
import android.view.animation.AccelerateInterpolator

class AnimationStarter(@JvmField val cx: Context) {

    lateinit var animatorSet : AnimatorSet


    fun startAnimation() {
        animatorSet.duration = 1000
        animatorSet.interpolator = AccelerateInterpolator()
        animatorSet.start()
    }


}
