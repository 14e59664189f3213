/*
 * Callbacks and a holder for LinkHighlightMovementMethod: a tap reaches OnLinkClickListener with
 * no URL, a long press reaches OnLinkLongClickListener with the link text, and Pending keeps the
 * pressed link until the delayed task runs.
 */
package app.ads.rewarded

import android.text.style.ClickableSpan
import android.widget.TextView

/** A tap on a link handled by [LinkHighlightMovementMethod]. */
interface OnLinkClickListener {
    fun onClick()
}

/** A long press on a link handled by [LinkHighlightMovementMethod]. */
interface OnLinkLongClickListener {
    fun onUrlLongClicked(url: String)
}

/** The link pressed in view, kept until the long-press timeout runs [LinkLongPressRunnable]. */
class Pending(val helper: LinkHighlightMovementMethod, val view: TextView, val span: ClickableSpan?)

/** Per-screen view state kept by the host activity; nothing is read from it yet. */
class ViewStateHolder
