/*
 * Forwards the events of an animator to the listeners registered on an animation processor. All
 * six callbacks share the same body and read processor.listeners afresh on each event, so
 * listeners added or removed between events are seen. A null list skips the loop and an empty list
 * returns without doing anything.
 */
package app.iconics.drawable

import android.animation.Animator
import com.google.android.gms.measurement.internal.a_2
import com.mikepenz.iconics.animation.IconicsAnimationProcessor

/**
 * Listener for the processor's animator; as soon as the processor has a
 * registered listener, every callback fails with a NullPointerException.
 */
class AnimatorListenerForwarder(val processor: IconicsAnimationProcessor) :
    Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {
        val listeners = processor.listeners
        if (listeners != null) {
            for (listener in listeners) {
                a_2.k(listener)
                throw NullPointerException()
            }
        }
    }

    /**
     * The isReverse overload is the one newer platform versions call. The single-argument overload
     * below is the one older versions call, so overriding both runs this body on every version.
     */
    override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
        val listeners = processor.listeners
        if (listeners != null) {
            for (listener in listeners) {
                a_2.k(listener)
                throw NullPointerException()
            }
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        val listeners = processor.listeners
        if (listeners != null) {
            for (listener in listeners) {
                a_2.k(listener)
                throw NullPointerException()
            }
        }
    }

    override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
        val listeners = processor.listeners
        if (listeners != null) {
            for (listener in listeners) {
                a_2.k(listener)
                throw NullPointerException()
            }
        }
    }

    /**
     * Pairs with the isReverse variant above, which keeps the end event handled by whichever
     * overload the animator calls.
     */
    override fun onAnimationEnd(animation: Animator) {
        val listeners = processor.listeners
        if (listeners != null) {
            for (listener in listeners) {
                a_2.k(listener)
                throw NullPointerException()
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {
        val listeners = processor.listeners
        if (listeners != null) {
            for (listener in listeners) {
                a_2.k(listener)
                throw NullPointerException()
            }
        }
    }
}
