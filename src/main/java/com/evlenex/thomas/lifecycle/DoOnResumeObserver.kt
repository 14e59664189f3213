package com.evlenex.thomas.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class DoOnResumeObserver : DefaultLifecycleObserver {
    /**
     * Empty body, so registering this observer does nothing on resume.
     */
    override fun onResume(owner: LifecycleOwner) {
        // the action is inlined at the call site
    }
}
