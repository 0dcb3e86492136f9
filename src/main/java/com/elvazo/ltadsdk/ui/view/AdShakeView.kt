package com.elvazo.ltadsdk.ui.view

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elvazo.ltadsdk.R
import com.elvazo.ltadsdk.impl.SdkLogger
import com.elvazo.ltadsdk.impl.ShakeDetector
import com.elvazo.ltadsdk.impl.ShakeInfo
import com.elvazo.ltadsdk.impl.ShakeTracker

/**
 * "Shake to open": listens to the accelerometer through a ShakeDetector (the monitor) while it
 * runs, and reports a completed shake, with its peak acceleration, to the callback.
 */
class AdShakeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val iconView = ImageView(context)
    val labelView = TextView(context)
    var shakeAngle = 0
    var shakeRange = 0

    val monitor: ShakeDetector? = try { ShakeDetector(context) } catch (e: Throwable) { null }
    var maxRawZ: Double = 0.0
    private var callback: ((ShakeInfo?) -> Unit)? = null
    private var onGetContainerView: (() -> View?)? = null
    private var onCollectShakeInfo: ((Map<String, String>) -> Unit)? = null
    private var onStart: (() -> Unit)? = null
    private var from = ""
    private var needVibrator = false
    private var uniqueKey = ""
    private var priority = 0
    private var enablePriority = false
    private var running = false

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        iconView.setImageResource(R.drawable.ltad_bg_interaction_click)
        labelView.setTextColor(0xFFFFFFFF.toInt())
        labelView.gravity = Gravity.CENTER
        addView(iconView, LayoutParams(com.elvazo.ltadsdk.impl.SdkUtils.dpToPx(60), com.elvazo.ltadsdk.impl.SdkUtils.dpToPx(60)))
        addView(labelView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        monitor?.completionCheck = { onShakeCompleted() }
    }

    fun setCallback(callback: (ShakeInfo?) -> Unit) { this.callback = callback }
    fun setFrom(value: String) { from = value }
    fun setOnGetContainerView(callback: () -> View?) { onGetContainerView = callback }
    fun setOnCollectShakeInfoCallback(callback: (Map<String, String>) -> Unit) { onCollectShakeInfo = callback }
    fun setOnStartCallback(callback: () -> Unit) { onStart = callback }
    fun setIconTextMargin(margin: Int) { (labelView.layoutParams as? MarginLayoutParams)?.topMargin = margin }
    fun setNeedText(needText: Boolean) { labelView.visibility = if (needText) VISIBLE else GONE }
    fun setNeedVibrator(need: Boolean) { needVibrator = need }
    fun setUniqueKey(key: String) { uniqueKey = key }
    fun setPriority(value: Int) { priority = value }
    fun setEnablePriority(enable: Boolean) { enablePriority = enable }

    fun setData(isDownloadApk: Boolean) {
        labelView.text = if (isDownloadApk) "摇一摇 下载应用" else "摇一摇 查看详情"
    }

    /** Starts listening to the accelerometer. */
    fun start() {
        val detector = monitor ?: return
        if (running) return
        try {
            val sm = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager? ?: return
            val sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return
            running = sm.registerListener(detector, sensor, SensorManager.SENSOR_DELAY_GAME)
            if (enablePriority) ShakeTracker.add(context, priority, uniqueKey)
            onStart?.invoke()
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }

    fun stop() {
        val detector = monitor ?: return
        try {
            (context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?)?.unregisterListener(detector)
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
        running = false
    }

    private fun onShakeCompleted(): Boolean {
        if (!isShown) return false
        val detector = monitor ?: return false
        onCollectShakeInfo?.invoke(detector.getAccMaxValues())
        if (needVibrator) vibrate()
        val info = ShakeInfo().apply {
            maxAccX = detector.maxRawX
            maxAccY = detector.maxRawY
            maxAccZ = detector.maxRawZ
        }
        post { callback?.invoke(info) }
        return true
    }

    @Suppress("DEPRECATION")
    private fun vibrate() {
        try {
            (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?)
                ?.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }
}
