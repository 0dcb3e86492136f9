package com.elvazo.ltadsdk.ui.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.TextView
import kotlin.math.hypot

/**
 * "Wipe to open": an overlay the user wipes across; a stroke longer than a third of the view's
 * width completes the action.
 */
class AdWipeOverlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    interface WipeCallback {
        fun onWipe()
    }

    private var callback: WipeCallback? = null
    private var overlayUrl: String? = null
    private var active = false
    private var path = 0f
    private var lastX = 0f
    private var lastY = 0f

    init {
        gravity = Gravity.CENTER
        setTextColor(0xFFFFFFFF.toInt())
    }

    fun setCallback(callback: WipeCallback) { this.callback = callback }

    fun setData(isDownloadApk: Boolean) {
        text = if (isDownloadApk) "擦一擦 下载应用" else "擦一擦 查看详情"
    }

    /** Corner radii in px: top-left, top-right, bottom-right, bottom-left. */
    fun setCornerRadius(corners: FloatArray) {
        background = GradientDrawable().apply {
            setColor(0x66000000)
            cornerRadii = floatArrayOf(corners[0], corners[0], corners[1], corners[1], corners[2], corners[2], corners[3], corners[3])
        }
    }

    fun setOverlayUrl(url: String?) { overlayUrl = url }

    fun start() {
        active = true
        path = 0f
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!active) return super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> { lastX = event.x; lastY = event.y }
            MotionEvent.ACTION_MOVE -> {
                path += hypot(event.x - lastX, event.y - lastY)
                lastX = event.x; lastY = event.y
                if (path >= width / 3f) {
                    active = false
                    callback?.onWipe()
                }
            }
        }
        return true
    }
}
