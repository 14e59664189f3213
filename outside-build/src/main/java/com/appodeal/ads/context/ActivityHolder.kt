/*
 * Hands out a weakly held activity, returning null once it is collected or destroyed, or the
 * holder is marked detached. Every lookup is logged.
 */
package com.appodeal.ads.context

import android.app.Activity
import com.appodeal.ads.ext.logInternal
import java.lang.ref.WeakReference

class ActivityHolder(val contextProvider: AppContextProvider) {

    /**
     * Weak, so the holder does not keep a finished activity from being collected.
     */
    var activityRef: WeakReference<Activity>? = null

    var detached: Boolean = false
        get() = field

    val activity: Activity?
        get() {
            val provided = activityRef?.get()?.takeUnless {
                it.isDestroyed || detached
            }
            logInternal(TAG, "Retrieving provided activity: $provided")
            return provided
        }

    companion object {
        private const val TAG = "AutoOnResumeActivityHolder"
    }
}
