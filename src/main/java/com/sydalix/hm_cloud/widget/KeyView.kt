package com.sydalix.hm_cloud.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import com.sydalix.hm_cloud.callback.OnKeyTouchListener

/**
 * A virtual key of the on-screen controller. longClick holds a toggled key down.
 */
class KeyView(context: Context) : AppCompatTextView(context) {
    var longClick = false
    var onKeyTouchListener: OnKeyTouchListener? = null

    init {
        gravity = Gravity.CENTER
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> onKeyTouchListener?.onKeyTouch(true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> onKeyTouchListener?.onKeyTouch(false)
        }
        return true
    }
}
