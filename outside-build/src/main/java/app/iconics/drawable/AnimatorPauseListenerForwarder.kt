package app.iconics.drawable

import android.animation.Animator
import com.mbridge.msdk.dycreator.baseview.a_2
import com.mikepenz.iconics.animation.IconicsAnimationProcessor

/**
 * Pause listener for the processor's animator; as soon as the processor has a
 * registered pause listener, every callback fails with a NullPointerException.
 */
class AnimatorPauseListenerForwarder(val processor: IconicsAnimationProcessor) :
    Animator.AnimatorPauseListener {
    override fun onAnimationPause(animation: Animator) {
        // A null or empty pause listener list makes the callback return normally with no effect.
        val listeners = processor.pauseListeners
        if (listeners != null) {
            for (listener in listeners) {
                a_2.u(listener)
                throw NullPointerException()
            }
        }
    }

    /**
     * Resume follows the same rule as pause: with no pause listeners it returns normally.
     */
    override fun onAnimationResume(animation: Animator) {
        val listeners = processor.pauseListeners
        if (listeners != null) {
            for (listener in listeners) {
                a_2.u(listener)
                throw NullPointerException()
            }
        }
    }
}
