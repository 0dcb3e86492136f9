/*
 * Fires callback when a rotation-vector event's azimuth differs from the last reading by more than
 * the threshold. It then ignores events for 30 seconds. Events arrive only once the listener is
 * registered with SensorManager.
 */
package com.sy.adsdk.internal

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

class RotationDetector(context: Context) : SensorEventListener {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?

    private var lastAngle = Float.NaN // 上一次的角度
    private val threshold = 1.5f  // 旋转角度变化的灵敏度阈值（调整以平衡灵敏度）

    // 回调函数，用于在检测到旋转时触发
    var callback: (() -> Unit)? = null

    // 旋转矩阵和方向数据
    private val rotationMatrix = FloatArray(9)
    private val orientation = FloatArray(3)

    // 上一次的朝向
    private var previousOrientation = FloatArray(3)

    // 最后记录的时间，用于防抖动
    private var lastTime: Long = 0L

    override fun onSensorChanged(event: SensorEvent) {
        // 检查事件时间限制
        val currentTime = System.currentTimeMillis()
        // lastTime starts at 0, so the first event passes. Events within 30 s of a callback return
        // before lastAngle updates, so the next check compares against the angle at callback time.
        if (currentTime - lastTime < 30000) {
            return
        }

        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
        SensorManager.getOrientation(rotationMatrix, orientation)

        // 计算方向的变化
        val azimuthChange = Math.toDegrees(orientation[0].toDouble()) - Math.toDegrees(previousOrientation[0].toDouble())
        val angleChange = Math.abs(azimuthChange)

        // 判断方向是否变化超过阈值
        val currentAngle = orientation[0]
        val rawChange = Math.abs(currentAngle - lastAngle)
        // lastAngle starts as NaN, so the first event never fires. Azimuth is in radians from -π
        // to π, and the check takes the shorter way round: 3.0 to -3.0 counts as 0.28, which is
        // below 1.5.
        if (Math.min(rawChange, (2 * Math.PI).toFloat() - rawChange) > threshold) { // 调整灵敏度
            lastTime = System.currentTimeMillis()
            callback?.invoke()  // 执行回调
        }

        // 更新上次角度
        lastAngle = currentAngle
    }
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // Nothing needed here
    }

}
