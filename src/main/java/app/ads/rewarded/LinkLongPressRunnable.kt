/*
 * Handles a link held past the long-press timeout: it marks the gesture as long-pressed, gives
 * haptic feedback, clears the highlight and passes the link to the long-press listener, falling
 * back to the span's own click. The url is a URLSpan's target or, for any other span, the text
 * that span covers.
 */
package app.ads.rewarded

import android.text.Spanned
import android.text.style.URLSpan
import android.view.HapticFeedbackConstants

/**
 * Posted for the long-press timeout; pendingClick must be set before run, or the !! throws.
 */
class LinkLongPressRunnable : Runnable {
    var pendingClick: Pending? = null

    override fun run() {
        pendingClick!!.let {
            val helper = it.helper
            // Set first so the ACTION_UP ending this gesture skips the normal click.
            helper.longPressTriggered = true
            val view = it.view
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            helper.clearHighlight(view)

            val text = view.text as Spanned
            val span = it.span
            // For example, a plain ClickableSpan over Help in the text Get Help gives the url
            // Help.
            val url = if (span is URLSpan) span.url!!
            else text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString()

            // The span's own onClick runs only when the left side is null, such as when no
            // long-press listener is set.
            helper.longPressListener?.onUrlLongClicked(url) ?: span!!.onClick(view)
        }
    }
}
