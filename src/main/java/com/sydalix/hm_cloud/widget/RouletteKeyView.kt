package com.sydalix.hm_cloud.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import com.sydalix.hm_cloud.model.KeyInfo
import com.sydalix.hm_cloud.model.RoulettePart
import kotlin.math.atan2

/**
 * A roulette key on the controller: its parts share the circle around its middle, part i from
 * i * 360 / n degrees (clockwise from the right). While touched, the part under the finger's angle
 * is selected and named; letting go plays the selected part (down, then up).
 */
class RouletteKeyView(context: Context, private val keyInfo: KeyInfo, private val controller: GameController) :
    AppCompatTextView(context) {
    private val parts = keyInfo.composeArr.orEmpty().let { keys ->
        keys.mapIndexed { i, key -> RoulettePart(key, i * 360f / keys.size, 360f / keys.size) }
    }

    init {
        gravity = Gravity.CENTER
        text = keyInfo.text
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val angle = (Math.toDegrees(atan2((event.y - height / 2f).toDouble(), (event.x - width / 2f).toDouble())) + 360) % 360
                parts.forEach { it.selected = angle >= it.startAngle && angle < it.startAngle + it.angle }
                text = parts.firstOrNull { it.selected }?.keyInfo?.text
            }
            MotionEvent.ACTION_UP -> {
                parts.firstOrNull { it.selected }?.let {
                    controller.keyEventListener?.onButtonPress(it.keyInfo, true)
                    controller.keyEventListener?.onButtonPress(it.keyInfo, false)
                    it.selected = false
                }
                text = keyInfo.text
            }
        }
        return true
    }
}
