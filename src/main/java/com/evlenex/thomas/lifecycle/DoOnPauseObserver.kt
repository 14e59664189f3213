package com.evlenex.thomas.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class DoOnPauseObserver : DefaultLifecycleObserver {
    /**
     * Empty body, so registering this observer does nothing on pause.
     */
    override fun onPause(owner: LifecycleOwner) {
        // the action is inlined at the call site
    }
}
