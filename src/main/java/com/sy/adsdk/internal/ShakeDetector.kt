/*
 * Turns accelerometer-style readings into shake events. onSensorChanged low-pass filters each
 * reading, reduces it to one acceleration value chosen by mode, and counts readings at or above
 * threshold. After requiredHits of them it calls shakeCallback, and a null callback or one that
 * does not return false starts a 30-second cooldown. While collecting is true, every reading also
 * updates the three SensorMaxValues trackers, which getValueMap formats as strings.
 */
package com.sy.adsdk.internal

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

class ShakeDetector(context: Context) : SensorEventListener {
    override fun onSensorChanged(event: SensorEvent) {
        try {
            // When not collecting, readings during the cooldown are dropped before filtering. When
            // collecting, they still feed the trackers and stop at the second cooldown check.
            if (!collecting && (System.currentTimeMillis() - lastShakeTime) < MIN_INTERVAL_MS) return
            val ax: Float = event.values[0]
            val ay: Float = event.values[1]
            val az: Float = event.values[2]
            maxX = max(maxX, ax)
            maxY = max(maxY, ay)
            maxZ = max(maxZ, az)
            // Filtering happens before the trackers are updated, so maxFilterAcc sees smoothed
            // values and maxOriAcc sees raw ones.
            applyLowPassFilter(event.values)
            val px = filteredValues[0]
            val py = filteredValues[1]
            val pz = filteredValues[2]
            // For filtered (3, 4, 0): magnitude and XY give 5, MAX gives 4, and Z gives 0. MAX and
            // single-axis modes keep the sign, so strong negative readings never count, and an
            // unknown mode yields 0, which never reaches the threshold.
            val detectAcc: Float = when {
                mode == MODE_MAX -> max(max(px, py), pz)
                mode == MODE_MAGNITUDE -> sqrt(
                    px.toDouble().pow(2.0).toFloat() +
                            py.toDouble().pow(2.0).toFloat() +
                            pz.toDouble().pow(2.0).toFloat()
                )

                mode == MODE_X -> px
                mode == MODE_Y -> py
                mode == MODE_Z -> pz
                mode == MODE_XY -> sqrt(
                    px.toDouble().pow(2.0).toFloat() +
                            py.toDouble().pow(2.0).toFloat()
                )

                mode == MODE_XZ -> sqrt(
                    px.toDouble().pow(2.0).toFloat() +
                            pz.toDouble().pow(2.0).toFloat()
                )

                mode == MODE_YZ -> sqrt(
                    py.toDouble().pow(2.0).toFloat() +
                            pz.toDouble().pow(2.0).toFloat()
                )

                else -> 0.0f
            }
            if (collecting) {
                try {
                    maxDiffAcc.update(SensorMaxValues.SingleValue(detectAcc))
                    maxFilterAcc.update(SensorMaxValues.TripleValue(px, py, pz))
                    maxOriAcc.update(SensorMaxValues.TripleValue(ax, ay, az))
                } catch (e: Throwable) {
                    Logger.instance.logException(e)
                }
                if (System.currentTimeMillis() - lastShakeTime < MIN_INTERVAL_MS) return
            }
            val valid: Boolean = detectAcc >= threshold
            var completed: Boolean = false
            // Hits need not be consecutive; hitCount only drops back to 0 after a completed shake.
            if (valid) {
                hitCount++
                completed = hitCount >= requiredHits
            }
            if (Logger.debug && valid) Logger.instance.log(
                "shake detection - mode: " + mode + ", threshold: "
                        + threshold + ", " + "acc: "
                        + px + ":" + py + ":" + pz + ":" + detectAcc
                        + ", " + "hitCount: " + requiredHits + ":" + hitCount + ", "
                        + "isCompleted: " + completed + ","
                        + "version=" + version
                        + ", collect=" + collecting
            )
            if (completed) {
                try {
                    // A null callback makes the comparison null != false, which is true, so the
                    // cooldown still starts.
                    if (shakeCallback?.invoke() != false) {
                        lastShakeTime = System.currentTimeMillis()
                    }
                } catch (e: Throwable) {
                    Logger.instance.logException(e)
                }
                // The count resets even when the callback returns false, so another requiredHits
                // readings are needed before it is called again.
                hitCount = 0
            }
        } catch (e: Throwable) {
            Logger.instance.logException(e)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    private val sensorManager: SensorManager? =
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?

    private fun applyLowPassFilter(values: FloatArray) {
        try {
            // An all-zero state counts as unset, so the first reading seeds the filter without
            // smoothing.
            if (filteredValues[0] == 0f &&
                filteredValues[1] == 0f &&
                filteredValues[2] == 0f
            ) {
                filteredValues[0] = values[0]
                filteredValues[1] = values[1]
                filteredValues[2] = values[2]
                return
            }
            // With alpha 0.8 the new reading weighs 80%: filtered 5 and reading 10 give 5 + 0.8 ×
            // 5 = 9.
            filteredValues[0] += FILTER_ALPHA * (values[0] - filteredValues[0])
            filteredValues[1] += FILTER_ALPHA * (values[1] - filteredValues[1])
            filteredValues[2] += FILTER_ALPHA * (values[2] - filteredValues[2])
        } catch (e: Throwable) {
        }
    }

    /**
     * Return false to reject a shake and skip the cooldown.
     */
    @JvmField
    var shakeCallback: (() -> Boolean)? = null
    private var lastShakeTime: Long = 0

    private val MODE_MAX: Int = 1
    private val MODE_MAGNITUDE: Int = 2
    private val MODE_X: Int = 3
    private val MODE_Y: Int = 4
    private val MODE_Z: Int = 5
    private val MODE_XY: Int = 6
    private val MODE_XZ: Int = 7
    private val MODE_YZ: Int = 8
    /**
     * Cooldown after an accepted shake, in milliseconds.
     */
    private val MIN_INTERVAL_MS: Int = 30000
    /**
     * Compared with the Float detectAcc, which is widened to Double.
     */
    private var threshold: Double = 10.0
    private var mode: Int = MODE_MAGNITUDE
    private var requiredHits: Int = 3
    private var hitCount: Int = 0
    private var version: Int = 1
    private val FILTER_ALPHA: Float = 0.8f
    private val filteredValues: FloatArray = FloatArray(3)
    internal var maxDiffAcc: SensorMaxValues = SensorMaxValues()
    private var maxOriAcc: SensorMaxValues = SensorMaxValues()
    private var maxFilterAcc: SensorMaxValues = SensorMaxValues()
    /**
     * While true, readings during the cooldown still update the three trackers.
     */
    private var collecting: Boolean = false
    private var maxX: Float = 0f
    private var maxY: Float = 0f
    private var maxZ: Float = 0f

    /**
     * The maxDiffAcc entry joins up to three descriptions with "_", so a missing max but present
     * second gives a value starting with "_". The other entries hold one rank each, with "" when
     * it is absent, and the linked map keeps insertion order.
     */
    fun getValueMap(): Map<String, String> {
        val values = linkedMapOf<String, String>()
        val builder = StringBuilder()
        maxDiffAcc.max?.let {
            builder.append(it.describe())
        }
        maxDiffAcc.second?.let {
            builder.append("_")
            builder.append(it.describe())
        }
        maxDiffAcc.third?.let {
            builder.append("_")
            builder.append(it.describe())
        }
        values.put("maxDiffAcc", builder.toString())
        values.put("oriAccMax", maxOriAcc.max?.describe() ?: "")
        values.put("oriAccSecond", maxOriAcc.second?.describe() ?: "")
        values.put("oriAccThird", maxOriAcc.third?.describe() ?: "")
        values.put("oriFilterAccMax", maxFilterAcc.max?.describe() ?: "")
        values.put("oriFilterAccSecond", maxFilterAcc.second?.describe() ?: "")
        values.put("oriFilterAccThird", maxFilterAcc.third?.describe() ?: "")
        return values
    }
}
