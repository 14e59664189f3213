/*
 * Wraps the default greenrobot EventBus in one eagerly created singleton. log and send are plain
 * aliases of post, and onActivityResume and onActivityPause register and unregister the activity,
 * so it gets events only between those calls and the two must stay paired; EventBus throws when
 * registering a subscriber that is already registered or has no @Subscribe method.
 */
package app.ads

import android.app.Activity
import org.greenrobot.eventbus.EventBus

/**
 * The app's event bus: greenrobot's default EventBus under the names its callers use. Subscribers
 * receive events in their @Subscribe methods.
 */
class AppEventBus private constructor(private val bus: EventBus) {

    fun register(subscriber: Any) = bus.register(subscriber)

    fun unregister(subscriber: Any) = bus.unregister(subscriber)

    fun post(event: Any) = bus.post(event)

    fun postSticky(event: Any) = bus.postSticky(event)

    fun removeAllStickyEvents() = bus.removeAllStickyEvents()
    fun removeStickyEvent(event: Any) = bus.removeStickyEvent(event)

    fun log(event: Any) = post(event)

    fun send(event: Any) = post(event)

    /** The main screen takes the link as a sticky event, so it also reaches a screen that starts later. */
    fun openUrl(url: TypedUrl) = postSticky(url)

    fun onActivityResume(activity: Activity) = register(activity)

    fun onActivityPause(activity: Activity) = unregister(activity)

    companion object {
        private val instance = AppEventBus(EventBus.getDefault())

        @JvmStatic
        fun getInstance(): AppEventBus = instance
    }
}
