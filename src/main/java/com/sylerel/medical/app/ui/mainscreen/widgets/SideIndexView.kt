/*
 * Draws a vertical bar of index strings, each in an equal slice of the view height, and turns
 * touches into selections. dispatchTouchEvent maps the touch y to a slice. When the slice changes,
 * it calls notifyIndexSelected, stores selectedIndex and redraws, so onDraw paints that entry in
 * the selected color. notifyIndexSelected passes the string to the listener and shows it enlarged
 * in a popup centered on the root view. On release or cancel the selection clears, and the popup
 * is dismissed 800 ms later unless touchActive has been set again by a new touch.
 */
package com.sylerel.medical.app.ui.mainscreen.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import app.ui.DimenUtils

/**
 * Vertical index bar; touching an entry reports it to the listener and shows it in a popup.
 */
class SideIndexView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    View(context, attrs) {
    /**
     * Read once from the SideIndexView styleable in init, falling back to defaults when the
     * attributes are absent.
     */
    private val normalColor: Int
    private val selectedColor: Int
    private var indexList: Array<String>? = null
    private var itemClickListener: ((String) -> Unit)? = null
    private val handler = Handler()
    private var popupWindow: PopupWindow? = null
    private var popupTextView: TextView? = null
    private val paint: Paint = Paint()
    private var touchActive = false
    /**
     * -1 means no selection; it is reset on every release, so touching the same entry again
     * reports it again.
     */
    private var selectedIndex = -1
    /**
     * Checks touchActive when it fires, so a touch that began during the delay keeps the popup
     * open.
     */
    private val hidePopupRunnable: Runnable =
        Runnable {
            if (!touchActive) popupWindow?.dismiss()
        }

    fun setIndexList(list: Array<String>) {
        // Copies the array, so later changes to the caller's array do not affect the view.
        this.indexList = list.clone()
    }

    fun setOnItemClickListener(listener: ((String) -> Unit)?) {
        this.itemClickListener = listener
    }

    private fun notifyIndexSelected(index: Int) {
        val selectedListener = itemClickListener
        val indexList = indexList
        // Without a listener nothing is reported and no popup is shown.
        if (selectedListener == null) return
        selectedListener(indexList!![index])
        val letter = indexList[index]
        // A "#" entry is reported to the listener but never shown in the popup.
        if ("#" != letter) {
            // The popup and its TextView are built once at 100 by 130 dp and reused for later
            // selections.
            if (popupWindow == null) {
                handler.removeCallbacks(hidePopupRunnable)
                popupTextView = TextView(context).apply {
                    setBackgroundResource(R.drawable.sideindex_rounded_corners)
                    (background as GradientDrawable).setColor(Color.GRAY)
                    setTextColor(Color.WHITE)
                    textSize = 50f
                    gravity = Gravity.CENTER
                }
                popupWindow = PopupWindow(
                    popupTextView,
                    DimenUtils.dpToPx(100),
                    DimenUtils.dpToPx(130)
                )
            }

            popupTextView?.text = letter
            // An already visible popup is updated in place instead of being shown a second time.
            if (popupWindow?.isShowing == true) {
                popupWindow!!.update()
            } else {
                popupWindow!!.showAtLocation(this@SideIndexView.rootView, Gravity.CENTER, 0, 0)
            }
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val action: Int = event.action
        val touchY: Float = event.y
        val oldSelectedItem: Int = selectedIndex
        val indexList = indexList
        // Nothing can be selected until a non-empty index list is set
        if (indexList.isNullOrEmpty()) return true

        // Slice height uses integer division: height 520 with 26 entries gives 20 px, so y 95
        // gives 4.75 and index 4. A y just above the top truncates to 0, and a y past the last
        // full slice gives an out-of-range index that the checks below ignore.
        val selectedIndex: Int = (touchY / (height / indexList.size)).toInt()

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                touchActive = true
                // Only a change of entry is reported, so holding on one entry calls the listener
                // once.
                if (oldSelectedItem != selectedIndex && selectedIndex >= 0 && selectedIndex < indexList.size) {
                    notifyIndexSelected(selectedIndex)
                    this.selectedIndex = selectedIndex
                    invalidate()
                }
            }
            MotionEvent.ACTION_MOVE -> if (oldSelectedItem != selectedIndex && selectedIndex >= 0 && selectedIndex < indexList.size) {
                notifyIndexSelected(selectedIndex)
                this.selectedIndex = selectedIndex
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touchActive = false
                this.selectedIndex = -1
                // Removing any pending hide first keeps only one delayed dismissal queued.
                handler.removeCallbacks(hidePopupRunnable)
                handler.postDelayed(hidePopupRunnable, POPUP_DISMISS_DELAY.toLong())
                invalidate()
            }
            else -> { }
        }

        // Every event is consumed, so this view keeps receiving the whole gesture.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (touchActive) canvas.drawColor(Color.parseColor("#00000000"))
        val indexList = indexList
        if (indexList == null || indexList.isEmpty()) {
            return
        }
        val length = indexList.size
        val itemHeight = height / length
        val width = width

        // Text is 70% of the slice height, capped at 80% of the width; a 20 px slice with width 15
        // px gives 14, which is capped to 12.
        var textSize = (itemHeight * 0.7).toInt().toDouble()
        val maxTextWidth = (0.8 * width).toInt().toDouble()
        if (textSize > maxTextWidth) {
            textSize = maxTextWidth
        }

        paint.reset()

        for (i: Int in 0 until length) {
            val text = indexList[i]
            paint.textSize = textSize.toInt().toFloat()
            // Centers each string horizontally; y is the bottom edge of its slice, used as the
            // text baseline.
            val x = width / 2f - paint.measureText(text) / 2
            val y = itemHeight * (i + 1).toFloat()

            paint.color = if (i == selectedIndex) this.selectedColor else this.normalColor
            paint.isFakeBoldText = true
            paint.isAntiAlias = true

            canvas.drawText(text, x, y, paint)
            // Resetting after each entry means every paint property is set again on the next pass.
            paint.reset()
        }
    }

    /**
     * Keeps track of two colors that we use for normal text and selected text
     */
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SideIndexView)
        this.normalColor = typedArray.getColor(R.styleable.SideIndexView_normalColor,
            Color.parseColor("#322F2F")
        )
        this.selectedColor = typedArray.getColor(R.styleable.SideIndexView_selectedColor,
            Color.parseColor("#4169E1")
        )
        // The TypedArray must be recycled once both colors are read.
        typedArray.recycle()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return super.onTouchEvent(event)
    }

    companion object {
        private const val POPUP_DISMISS_DELAY = 800
    }
}
