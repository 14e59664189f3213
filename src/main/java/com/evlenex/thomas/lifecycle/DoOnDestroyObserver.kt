package com.evlenex.thomas.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class DoOnDestroyObserver : DefaultLifecycleObserver {
    /**
     * Empty body, so registering this observer does nothing on destroy.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        // the action is inlined at the call site
    }
}
