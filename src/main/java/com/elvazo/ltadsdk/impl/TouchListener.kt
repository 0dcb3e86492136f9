package com.elvazo.ltadsdk.impl

import android.view.MotionEvent
import android.view.View

/**
 * Records where a touch on an ad went down and up and, when the ad is clickable, hands the click
 * (as AdClickInfo) to the callback and to the download handler.
 */
class TouchListener : View.OnTouchListener {
    var callback: ((AdClickInfo) -> Unit)? = null
    var handler: ((AdClickInfo) -> Unit)? = null
    var clickable: Boolean = true
    var downloadable: Boolean = false
    var shakeEnabled: Boolean = false
    private var downX = 0f
    private var downY = 0f

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_UP -> {
                if (!clickable) return false
                val info = AdClickInfo(
                    downX = downX, downY = downY, upX = event.x, upY = event.y,
                    adWidth = v.width, adHeight = v.height, clickTime = System.currentTimeMillis()
                )
                callback?.invoke(info)
                handler?.invoke(info)
                return callback != null || handler != null
            }
        }
        return true
    }
}
