/*
 * Wraps a click handler so that a click arriving less than throttleMillis after the last accepted
 * click is dropped.
 */
package app.ui

import android.os.SystemClock
import android.view.View

class DebouncedClickListener(
    private val throttleMillis: Int, // минимальное время между кликами в мс
    private val onSafeClick: (View) -> Unit // лямбда
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // elapsedRealtime counts from boot and does not follow wall-clock changes, and
        // lastClickTime starts at 0, so the first click passes.
        val now = SystemClock.elapsedRealtime()
        // With throttleMillis 500, clicks at 1000 ms and 1300 ms run the handler once, because 300
        // is under 500.
        if ((now - lastClickTime) < throttleMillis) return
        lastClickTime = SystemClock.elapsedRealtime()
        onSafeClick(v)
    }
}
