/*
 * Turns unzip status broadcasts into splash-screen updates: each intent carries a status code, a
 * percentage, a step label and a message, and the receiver either updates the activity's progress
 * views or marks resources ready and ends the wait.
 */
package app.splash

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View

class ProgressReceiver(val activity: SplashActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The extras bundle is asserted non-null, so a broadcast without extras throws here; a
        // missing int key reads as 0 and a missing string as null.
        val status = intent.extras!!.getInt("process_status")
        val progress = intent.extras!!.getInt("progress")
        val step = intent.extras!!.getString("step")
        val message = intent.extras!!.getString("message")
        when (status) {
            // unzip in progress
            1 -> {
                activity.progressView!!.visibility = View.VISIBLE
                activity.progressView!!.setProgress(progress)
                activity.messageView!!.visibility = View.VISIBLE
                activity.messageView!!.text = step
            }

            // unzip failed
            3 -> {
                // The flag is set even on failure, so the activity's ready check no longer waits
                // on the unzip.
                activity.resourcesReady = true
                SplashActivity.showErrorDialog(activity, message)
            }

            // unzip finished
            2 -> {
                activity.resourcesReady = true
                activity.openMainScreen()
            }
        }
    }
}
