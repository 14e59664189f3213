/*
 * Handles local broadcasts for three kinds of owner, chosen by mode: 0 for a WebEventBridge, 1 for
 * a VungleActivity, and any other value for an AdView. The payload is cast to the owner type only
 * inside its own branch, so a payload that does not fit the mode fails with ClassCastException on
 * the first broadcast received. In mode 0, events are filtered by session id and then dispatched
 * by WebEventType, and UNREGISTER detaches the receiver from the bridge's manager. The other modes
 * act only on a "stopAll" command and log every other command as invalid.
 */
package app.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.adview.AdView
import com.mbridge.msdk.dycreator.baseview.a_2
import com.vungle.warren.b2_2
import com.vungle.warren.ui.VungleActivity

class WebEventReceiver(val payload: Any, val mode: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        when (mode) {
            0 -> {
                // Int.MIN_VALUE is the default, so an intent without EXTRA_KEY is ignored unless
                // the bridge's session id is itself Int.MIN_VALUE.
                val extraKey: Int = intent.getIntExtra("EXTRA_KEY", Int.MIN_VALUE)
                val bridge = payload as WebEventBridge
                // Only events for this bridge's session get through; broadcasts for other sessions
                // on the same action are dropped.
                if(extraKey == bridge.sessionId) {
                    val type = intent.getSerializableExtra("EXTRA_TYPE")
                    // Identity comparison works for enum constants. A null or unknown type matches
                    // no branch, and nothing happens.
                    if(type === WebEventType.PROGRESS_CHANGED) {
                        // With an empty listener list, each of these loops does nothing.
                        for(listener in bridge.listeners) {
                            a_2.u(listener)
                            val progress = intent.getIntExtra("EXTRA_PROGRESS", 0)
                            throw NullPointerException()
                        }
                    } else if(type === WebEventType.RECEIVED_TITLE) {
                        for(listener in bridge.listeners) {
                            a_2.u(listener)
                            val title = intent.getStringExtra("EXTRA_TITLE")
                            throw NullPointerException()
                        }
                    } else if(type === WebEventType.RECEIVED_TOUCH_ICON_URL) {
                        for(listener in bridge.listeners) {
                            a_2.u(listener)
                            val url = intent.getStringExtra("EXTRA_URL")
                            val precomposed = intent.getBooleanExtra("EXTRA_PRECOMPOSED", false)
                            throw NullPointerException()
                        }
                    } else if(type === WebEventType.PAGE_STARTED) {
                        for(listener in bridge.listeners) {
                            a_2.u(listener)
                            val url = intent.getStringExtra("EXTRA_URL")
                            throw NullPointerException()
                        }
                    } else if(type === WebEventType.PAGE_FINISHED) {
                        for(listener in bridge.listeners) {
                            a_2.u(listener)
                            val url = intent.getStringExtra("EXTRA_URL")
                            throw NullPointerException()
                        }
                    } else if(type === WebEventType.LOAD_RESOURCE) {
                        for(listener in bridge.listeners) {
                            a_2.u(listener)
                            val url = intent.getStringExtra("EXTRA_URL")
                            throw NullPointerException()
                        }
                    } else if(type === WebEventType.PAGE_COMMIT_VISIBLE) {
                        for(listener in bridge.listeners) {
                            a_2.u(listener)
                            val url = intent.getStringExtra("EXTRA_URL")
                            throw NullPointerException()
                        }
                    } else if(type === WebEventType.DOWNLOADED_START) {
                        for(listener in bridge.listeners) {
                            a_2.u(listener)
                            val url = intent.getStringExtra("EXTRA_URL")
                            val userAgent = intent.getStringExtra("EXTRA_USER_AGENT")
                            val contentDisposition = intent.getStringExtra("EXTRA_CONTENT_DISPOSITION")
                            val mimeType = intent.getStringExtra("EXTRA_MIME_TYPE")
                            val contentLength = intent.getLongExtra("EXTRA_CONTENT_LENGTH", 0L)
                            throw NullPointerException()
                        }
                    } else if(type === WebEventType.UNREGISTER) {
                        // Unregistering through the bridge's own manager stops every later event
                        // for this bridge, and nothing here registers it again.
                        val receiver = bridge.receiver
                        bridge.broadcastManager.unregisterReceiver(receiver)
                    }
                }
            }

            1 -> {
                val command = intent.getStringExtra("command")
                // The match is exact and case-sensitive, unlike in the default branch. A null
                // command is logged as invalid.
                if ("stopAll" != command) {
                    b2_2.i(VungleActivity::class.java.simpleName +
                            "#connectBroadcastReceiver", String.format(
                        "Receiving Invalid Broadcast: %1\$s", command)
                    )
                } else {
                    (payload as VungleActivity).finish()
                }
            }
            else -> {
                var command = intent.getStringExtra("command")
                // The match ignores case, so "STOPALL" also stops the view. equals with a null
                // command returns false, so a null command goes to the log branch.
                if ("stopAll".equals(command, ignoreCase = true)) {
                    (payload as AdView).stop(false)
                } else {
                    b2_2.i(AdView::class.java.simpleName + "#onAttachedToWindow", String.format(
                        "Receiving Invalid Broadcast: %1\$s", command)
                    )
                }
            }
        }
    }
}
