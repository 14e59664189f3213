/*
 * Subscribes to "WEBVIEW_EVENT" local broadcasts as soon as it is constructed, and keeps what its
 * receiver needs: the session id, the listeners and the manager used later to unregister.
 */
package app.broadcast

import android.content.Context
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class WebEventBridge(context: Context, sessionId: Int, listeners: List<*>) {
    val broadcastManager: LocalBroadcastManager = LocalBroadcastManager.getInstance(context)
    val listeners: List<*>
    val sessionId: Int
    val receiver: WebEventReceiver

    init {
        this.sessionId = sessionId
        this.listeners = listeners
        // Mode 0 makes the receiver treat this bridge as its payload.
        this.receiver = WebEventReceiver(this, 0)
        broadcastManager.registerReceiver(receiver, IntentFilter("WEBVIEW_EVENT"))
    }
}
