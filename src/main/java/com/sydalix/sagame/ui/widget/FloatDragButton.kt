/*
 * Makes an image view draggable inside its parent while still acting as a click when the finger
 * barely moves. The down event records the touch point and the parent size. Each move shifts the
 * view by the finger's offset and keeps it inside the parent, and the up event clicks only if no
 * drag happened.
 */
package com.sydalix.sagame.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView

class FloatDragButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Set on a move of at least 0.6 px once the parent size is known; an up while this is still
     * false becomes a click.
     */
    private var dragging = false
    private var touchDownX = 0f
    private var touchDownY = 0f
    private var parentWidth = 0
    private var parentHeight = 0

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                setPressed(true)
                dragging = false
                // Stops the parent from intercepting the rest of the gesture, for example as a
                // scroll, so later moves keep reaching this view.
                parent.requestDisallowInterceptTouchEvent(true)
                // Remember the parent's size to keep the button inside it while dragging
                if (parent is ViewGroup) {
                    parentWidth = (parent as ViewGroup).width
                    parentHeight = (parent as ViewGroup).height
                }
                // Kept in the view's own coordinates: after each move shifts the view, the finger
                // sits at this point again, so later offsets stay relative to the current
                // position.
                touchDownX = event!!.x
                touchDownY = event!!.y
            }

            MotionEvent.ACTION_MOVE -> {
                val wasDragging = dragging
                dragging = if (parentWidth > 0 && parentHeight > 0) {
                    true
                } else {
                    false
                }
                val changeX = event!!.x - touchDownX
                val changeY = event!!.y - touchDownY
                // A tiny movement still counts as a tap, not a drag
                if (Math.sqrt((changeX * changeX + changeY * changeY).toDouble()) < 0.6) {
                    dragging = wasDragging
                    return true
                }
                var newX = x + changeX
                var newY = y + changeY

                // Clamp so the view stays inside the parent; for example, a parent width of 1080
                // and a width of 100 limit newX to the range 0 to 980.
                if (newX < 0) {
                    newX = 0f
                } else if (newX > parentWidth - width) {
                    newX = (parentWidth - width).toFloat()
                }

                if (newY < 0) {
                    newY = 0f
                } else if (newY > parentHeight - height) {
                    newY = (parentHeight - height).toFloat()
                }

                x = newX
                y = newY
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                isPressed = false
                // Both UP and CANCEL end the gesture; only an UP of a gesture that never dragged
                // becomes a click.
                if (!dragging && event?.action == MotionEvent.ACTION_UP) {
                    performClick()
                }
            }
        }
        // Every event is consumed, a null one included.
        return true
    }
}
