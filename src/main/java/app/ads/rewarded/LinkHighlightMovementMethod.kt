/*
 * Handles touches on a TextView's clickable spans: it tints the span under the finger, runs a
 * click on release and schedules a long-press task. The span recorded on ACTION_DOWN is the
 * reference for the rest of the gesture. highlighted, highlightedSpan and longPressTriggered carry
 * state from one touch event to the next. clearHighlight can only remove the background span that
 * highlightSpan stored in the view's tag, so the two must stay paired.
 */
package app.ads.rewarded

import android.graphics.RectF
import android.text.Selection
import android.text.Spannable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.TextView

import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R

class LinkHighlightMovementMethod : LinkMovementMethod() {
    var onLinkClickListener: OnLinkClickListener? = null
    var longPressListener: OnLinkLongClickListener? = null
    var longPressRunnable: LinkLongPressRunnable? = null

    var lastViewHash = 0
    var highlighted = false
    var highlightedSpan: ClickableSpan? = null
    var longPressTriggered = false
    val lineBounds = RectF()

    /**
     * Only one span is tinted at a time: once highlighted is set, later calls do nothing until
     * clearHighlight resets it.
     */
    fun highlightSpan(textView: TextView, span: ClickableSpan?, text: Spannable) {
        if (highlighted) return
        highlighted = true

        val start = text.getSpanStart(span)
        val end = text.getSpanEnd(span)

        val bgSpan = BackgroundColorSpan(textView.highlightColor)
        text.setSpan(bgSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        // The tag keeps the background span reachable so clearHighlight can remove that exact
        // object.
        textView.setTag(R.id.bettermovementmethod_highlight_background_span, bgSpan)
        Selection.setSelection(text, start, end)
    }

    fun clearHighlight(textView: TextView) {
        if (!highlighted) return
        highlighted = false
        val text = textView.text as Spannable
        // The tag is only read when highlighted is true, which means highlightSpan has already
        // stored a BackgroundColorSpan there.
        val bgSpan = textView.getTag(R.id.bettermovementmethod_highlight_background_span) as BackgroundColorSpan
        text.removeSpan(bgSpan)
        Selection.removeSelection(text)
    }

    override fun onTouchEvent(textView: TextView, text: Spannable, event: MotionEvent): Boolean {
        if (lastViewHash != textView.hashCode()) {
            lastViewHash = textView.hashCode()
            textView.autoLinkMask = 0
        }

        val x = event.x.toInt()
        val y = event.y.toInt()

        // Converts the touch into layout coordinates; for example, x 120, left padding 20 and
        // scrollX 0 give 100.
        val widgetX = x - textView.totalPaddingLeft + textView.scrollX
        val widgetY = y - textView.totalPaddingTop + textView.scrollY

        val layout = textView.layout
        val currentLine = layout.getLineForVertical(widgetY)
        val offset = layout.getOffsetForHorizontal(currentLine, widgetX.toFloat())

        // getOffsetForHorizontal clamps to the nearest character, so these bounds reject touches
        // past the text. With line left 0 and width 200, a touch at x 250 finds no span.
        lineBounds.left = layout.getLineLeft(currentLine)
        lineBounds.top = layout.getLineTop(currentLine).toFloat()
        lineBounds.right = lineBounds.left + layout.getLineWidth(currentLine)
        lineBounds.bottom = layout.getLineBottom(currentLine).toFloat()

        val span = if (lineBounds.contains(widgetX.toFloat(), widgetY.toFloat())) {
            val spans = text.getSpans(offset, offset, ClickableSpan::class.java)
            spans.firstOrNull { it != null }
        } else null

        // Only the press records the span; UP and MOVE compare the current span against it.
        if (event.action == MotionEvent.ACTION_DOWN) {
            highlightedSpan = span
        }

        // The return value is fixed here: events are consumed only when the gesture started on a
        // span.
        val needHandleAction = highlightedSpan != null

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (span != null)
                    highlightSpan(textView, span, text)

                // The long-press task is posted after the system long-press timeout. UP, CANCEL
                // and moving off the span remove it.
                if (needHandleAction && longPressListener != null) {
                    val pendingClick = Pending(this, textView, span)
                    longPressRunnable = LinkLongPressRunnable()
                    longPressRunnable!!.pendingClick = pendingClick
                    textView.postDelayed(
                        longPressRunnable,
                        ViewConfiguration.getLongPressTimeout().toLong()
                    )
                }
            }
            MotionEvent.ACTION_UP -> {
                // A click fires only if no long press happened and the finger is released on the
                // same span it pressed.
                if (!longPressTriggered && needHandleAction && span == highlightedSpan) {
                    val text = textView.text as Spanned
                    val url = if (span is URLSpan) span.url!!
                    else text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString()

                    // The span's own onClick runs only when onLinkClickListener is null.
                    onLinkClickListener?.onClick() ?: span!!.onClick(textView)
                }

                // All gesture state is reset on release so the next ACTION_DOWN starts clean.
                longPressTriggered = false
                highlightedSpan = null
                clearHighlight(textView)

                longPressRunnable?.let {
                    textView.removeCallbacks(it)
                    longPressRunnable = null
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                longPressTriggered = false
                highlightedSpan = null
                clearHighlight(textView)

                longPressRunnable?.let {
                    textView.removeCallbacks(it)
                    longPressRunnable = null
                }
                // Cancel always reports the event as not handled, whatever was pressed.
                return false
            }

            MotionEvent.ACTION_MOVE -> {
                // The check is by identity, so any move onto a different span, or off all spans,
                // drops the pending long press.
                if (span !== highlightedSpan) longPressRunnable?.let {
                    textView.removeCallbacks(it)
                    longPressRunnable = null
                }

                // The else pairs with the inner if, so after a long press nothing changes. Because
                // highlightSpan ignores calls while a span is tinted, moving onto another span
                // does not move the tint.
                if (!longPressTriggered) if (span != null) highlightSpan(textView, span, text)
                else clearHighlight(textView)
            }
            else -> return false
        }

        return needHandleAction
    }
}
