package com.sydalix.hm_cloud.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import com.sydalix.hm_cloud.model.Direction
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * A virtual rocker: the touch's direction from the centre, in eight parts, goes to the shake
 * listener while held.
 */
class RockerView(context: Context) : View(context) {

    interface OnShakeListener {
        fun onStart()

        fun direction(direction: Direction?)

        fun onFinish()
    }

    var onShakeListener: OnShakeListener? = null
    private var lastDirection: Direction? = null

    fun setBackgroundBitmap(drawable: Drawable?) {
        background = drawable
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastDirection = null
                onShakeListener?.onStart()
                move(event)
            }
            MotionEvent.ACTION_MOVE -> move(event)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> onShakeListener?.onFinish()
        }
        return true
    }

    private fun move(event: MotionEvent) {
        val dx = event.x - width / 2f
        val dy = event.y - height / 2f
        // Within a fifth of the size from the centre the rocker stays centred.
        val direction = if (hypot(dx, dy) < minOf(width, height) / 5f) {
            Direction.DIRECTION_CENTER
        } else {
            // 0 degrees is right, counted clockwise on screen (y grows downwards).
            val angle = (Math.toDegrees(atan2(dy, dx).toDouble()) + 360 + 22.5) % 360
            when ((angle / 45).toInt()) {
                0 -> Direction.DIRECTION_RIGHT
                1 -> Direction.DIRECTION_DOWN_RIGHT
                2 -> Direction.DIRECTION_DOWN
                3 -> Direction.DIRECTION_DOWN_LEFT
                4 -> Direction.DIRECTION_LEFT
                5 -> Direction.DIRECTION_UP_LEFT
                6 -> Direction.DIRECTION_UP
                else -> Direction.DIRECTION_UP_RIGHT
            }
        }
        if (direction != lastDirection) {
            lastDirection = direction
            onShakeListener?.direction(direction)
        }
    }
}
