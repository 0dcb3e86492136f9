/*
 * Lets the user drag this layout around inside its parent while its children still get taps.
 * onInterceptTouchEvent watches gestures aimed at children and takes them over once the finger
 * travels past DRAG_THRESHOLD. onTouchEvent then moves the view, clamped to the parent size
 * recorded on ACTION_DOWN. Both methods share lastX, lastY, clickTime and isDrag. On release, a
 * short touch without a drag calls performClick, and the listener always receives the final
 * position.
 */
package com.sydalix.hm_cloud.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.sydalix.hm_cloud.callback.OnPositionChangeListener

import kotlin.math.sqrt

class FloatDragLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var lastX = 0f
    private var lastY = 0f
    private var clickTime = 0L
    private var isDrag = false

    /**
     * Distance in raw pixels, not scaled by screen density.
     */
    private val DRAG_THRESHOLD = 20f

    private var parentWidth = 0
    private var parentHeight = 0

    var positionListener: OnPositionChangeListener? = null

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        ev ?: return super.onInterceptTouchEvent(ev)
        when(ev.action) {
            MotionEvent.ACTION_DOWN -> {
                isDrag = false
                // Coordinates are relative to this view, which moves with the finger, so lastX and
                // lastY stay fixed for the whole gesture. Example: down at x 10, finger moves 30
                // px right, so event x is 40 and the delta is 30. The view shifts 30, and the next
                // event reads about 10 again.
                lastX = ev.x
                lastY = ev.y
                clickTime = System.currentTimeMillis()
                if (parent is ViewGroup) {
                    parentWidth = (parent as ViewGroup).width
                    parentHeight = (parent as ViewGroup).height
                }

            }
            MotionEvent.ACTION_MOVE -> {
                val deltaX = ev.x - lastX
                val deltaY = ev.y - lastY
                if (sqrt(deltaX * deltaX + deltaY * deltaY) > DRAG_THRESHOLD) {
                    isDrag = true
                    return true // 开始拦截
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return true
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isPressed = true
                isDrag = false
                // Stops ancestor containers from intercepting the rest of this gesture while the
                // view handles it.
                parent.requestDisallowInterceptTouchEvent(true)
                if (parent is ViewGroup) {
                    parentWidth = (parent as ViewGroup).width

                    parentHeight = (parent as ViewGroup).height
                }
                lastX = event.x
                lastY = event.y
                clickTime = System.currentTimeMillis()
            }
            MotionEvent.ACTION_MOVE -> {
                if (isDrag) {
                    parent.requestDisallowInterceptTouchEvent(true)
                    isPressed = true
                }
                val deltaX = event.x - lastX
                val deltaY = event.y - lastY

                if (isDrag || sqrt(deltaX * deltaX + deltaY * deltaY) > DRAG_THRESHOLD) {
                    isDrag = true
                    // Keeps the view fully inside the parent. Example: a parent 1080 wide and a
                    // view 200 wide limit x to 0..880.
                    val moveX = (x + deltaX).coerceIn(0f, (parentWidth - width).toFloat())
                    val moveY = (y + deltaY).coerceIn(0f, (parentHeight - height).toFloat())
                    x = moveX
                    y = moveY
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {

                isPressed = false

                // Counts as a click only when no drag happened and the touch was shorter than the
                // system tap timeout.
                if (!isDrag && System.currentTimeMillis() - clickTime < ViewConfiguration.getTapTimeout()) {
                    performClick()
                }
                // Fires on every up or cancel, even when the view did not move, with the final x
                // and y truncated to ints.
                positionListener?.onPositionChange(x.toInt(), y.toInt(), 0, 0)
                isDrag = false
            }
        }
        // Always consuming the event, ACTION_DOWN included, keeps the rest of the gesture coming
        // to this view.
        return true
    }
}
