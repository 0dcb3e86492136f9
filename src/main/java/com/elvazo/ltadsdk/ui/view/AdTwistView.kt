package com.elvazo.ltadsdk.ui.view

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import com.elvazo.ltadsdk.impl.SdkLogger
import kotlin.math.abs

/**
 * "Twist to open": while detection runs, a turn of the phone around its long axis (gyroscope,
 * accumulated past 45 degrees) completes the action.
 */
class AdTwistView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr), SensorEventListener {

    var started = false
    private var callback: (() -> Unit)? = null
    private var angle = 0.0
    private var lastTimestamp = 0L

    init {
        gravity = Gravity.CENTER
        setTextColor(0xFFFFFFFF.toInt())
    }

    fun setCallback(callback: () -> Unit) { this.callback = callback }

    fun setData(isDownloadApk: Boolean) {
        text = if (isDownloadApk) "扭一扭 下载应用" else "扭一扭 查看详情"
    }

    fun startDetection() {
        try {
            val sm = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager? ?: return
            val sensor = sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE) ?: return
            angle = 0.0
            lastTimestamp = 0L
            started = true
            sm.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME)
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }

    private fun stopDetection() {
        (context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?)?.unregisterListener(this)
        started = false
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (!started) return
        if (lastTimestamp != 0L) {
            val dt = (event.timestamp - lastTimestamp) / 1e9
            angle += Math.toDegrees(event.values[1] * dt)
            if (abs(angle) >= 45) {
                stopDetection()
                post { callback?.invoke() }
            }
        }
        lastTimestamp = event.timestamp
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopDetection()
    }
}
