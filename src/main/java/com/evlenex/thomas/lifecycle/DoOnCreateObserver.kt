package com.evlenex.thomas.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class DoOnCreateObserver : DefaultLifecycleObserver {
    /**
     * Empty body, so registering this observer does nothing on create.
     */
    override fun onCreate(owner: LifecycleOwner) {
        // the action is inlined at the call site
    }
}
