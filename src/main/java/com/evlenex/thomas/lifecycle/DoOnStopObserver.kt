package com.evlenex.thomas.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class DoOnStopObserver : DefaultLifecycleObserver {
    /**
     * Empty body, so registering this observer does nothing on stop.
     */
    override fun onStop(owner: LifecycleOwner) {
        // the action is inlined at the call site
    }
}
