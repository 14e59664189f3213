package com.sylerel.medical.app.ui.splashscreen

import app.util2.Logger2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task

/**
 * Logs the outcome of a deferred split uninstall: kind 0 for languages, 1 for modules.
 */
class SplitUninstallListener(private val kind: Int) : OnCompleteListener<Void>, OnFailureListener {
    private val what get() = if (kind == 0) "languages" else "modules"

    override fun onComplete(task: Task<Void>) {
        Logger2.logError("SplitMsg", "deferred uninstall of $what done: ${task.isSuccessful}")
    }

    override fun onFailure(e: Exception) {
        Logger2.logErrorWithCause("SplitMsg", "deferred uninstall of $what failed", e)
    }
}
