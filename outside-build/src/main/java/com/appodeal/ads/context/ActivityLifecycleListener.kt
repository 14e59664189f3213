/*
 * Tracks the app's foreground activity for an ActivityStateHolder. A resume stores a weak
 * reference to the activity, and a pause or destroy clears it only when it is that same activity.
 * Every resume, pause, destroy and configuration change is also pushed to the holder's stateFlow
 * with tryEmit, which does not suspend, while the other lifecycle and low-memory callbacks do
 * nothing.
 */
package com.appodeal.ads.context

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.os.Bundle
import com.appodeal.ads.modules.common.internal.context.ActivityProvider
import java.lang.ref.WeakReference

class ActivityLifecycleListener(
    val provider: ActivityStateHolder
) : Application.ActivityLifecycleCallbacks,
    ComponentCallbacks {

    override fun onActivityResumed(activity: Activity) {
        val activityRef = WeakReference(activity)
        provider.activityRef = activityRef
        provider.stateFlow.tryEmit(ActivityProvider.State.Resumed(activityRef))
    }

    override fun onActivityDestroyed(activity: Activity) {
        // This check keeps a late pause or destroy of an older activity from clearing the
        // reference set by a newer activity's resume.
        if (provider.activityRef?.get() == activity) {
            provider.activityRef = null
        }
        provider.stateFlow.tryEmit(ActivityProvider.State.Destroyed(WeakReference(activity)))
    }

    override fun onActivityPaused(activity: Activity) {
        if (provider.activityRef?.get() == activity) {
            provider.activityRef = null
        }
        provider.stateFlow.tryEmit(ActivityProvider.State.Paused(WeakReference(activity)))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        provider.stateFlow.tryEmit(
            ActivityProvider.State.ConfigurationChanged(newConfig),
        )
    }

    override fun onLowMemory() = Unit

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}
