package com.evlenex.thomas.lifecycle

import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.findViewTreeLifecycleOwner
import listeners.AttachStateListener

/**
 * A [LifecycleOwner] for a view that follows the lifecycle found in the view tree
 * (see [findViewTreeLifecycleOwner]).
 * It starts in [Lifecycle.State.INITIALIZED] while the view is not attached.
 */
class ViewLifecycleOwner(
    private val view: View,
) : LifecycleOwner, LifecycleEventObserver {

    /**
     * A var so that getLifecycle can hand out a fresh registry.
     */
    private var registry = LifecycleRegistry(this)

    init {
        // While unattached, the registry stays in INITIALIZED.
        if (!ViewCompat.isAttachedToWindow(view)) {
            // not attached yet: listen for attach state changes
            view.addOnAttachStateChangeListener(AttachStateListener(view, this, view))
        } else {
            if (registry.currentState == Lifecycle.State.DESTROYED) {
                // recreate the registry if it was destroyed
                registry = LifecycleRegistry(this)
            }

            // Must be at least CREATED, since LifecycleRegistry rejects going from INITIALIZED
            // straight to DESTROYED below.
            registry.currentState = Lifecycle.State.CREATED

            // observe the view tree lifecycle, if any
            view.findViewTreeLifecycleOwner()?.lifecycle?.let { lifecycle ->
                lifecycle.addObserver(this)

                // sync with the observed state
                if (registry.currentState != lifecycle.currentState) {
                    // addObserver already replays events up to the tree's state, for example
                    // ON_START then ON_RESUME for RESUMED.
                    registry.currentState = lifecycle.currentState
                }
            }

            if (!ViewCompat.isAttachedToWindow(view)) {
                // the view was detached in the meantime
                view.findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(this)

                // move the registry to the destroyed state
                if (registry.currentState != Lifecycle.State.DESTROYED) {
                    registry.currentState = Lifecycle.State.DESTROYED
                }
            } else {
                // still attached: listen for attach state changes
                view.addOnAttachStateChangeListener(AttachStateListener(view, view, this))
            }
        }
    }

    override fun getLifecycle(): Lifecycle {
        return registry
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Mirrors the tree lifecycle, so ON_STOP gives CREATED and ON_DESTROY gives DESTROYED.
        registry.currentState = event.targetState
    }
}
