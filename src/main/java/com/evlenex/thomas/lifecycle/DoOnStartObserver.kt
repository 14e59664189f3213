package com.evlenex.thomas.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class DoOnStartObserver : DefaultLifecycleObserver {
    /**
     * Empty body, so registering this observer does nothing on start.
     */
    override fun onStart(owner: LifecycleOwner) {
        // the action is inlined at the call site
    }
}
