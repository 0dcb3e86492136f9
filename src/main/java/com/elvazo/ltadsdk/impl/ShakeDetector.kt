/*
 * Detects shakes from sensor events. Each event is low-pass filtered and reduced to one magnitude
 * chosen by mode. The event counts as a hit when that magnitude reaches threshold. After
 * requiredHits hits, the optional completionCheck runs; if it returns true, or is null,
 * lastTriggerTime starts a 30-second cooldown. Outside collecting, events during the cooldown are
 * ignored completely. While collecting is set, every event also updates the three MaxAccTracker
 * fields, whose values getAccMaxValues turns into strings.
 */
package com.elvazo.ltadsdk.impl

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.pow
import kotlin.math.sqrt

class ShakeDetector(ctx: Context) : SensorEventListener {
    /**
     * Values for mode; defaultMode is MODE_XYZ (2), which is also what init assigns to mode.
     */
    private val MODE_MAX_AXIS = 1
    private val MODE_XYZ = 2
    val defaultMode = MODE_XYZ
    private val MODE_X = 3
    private val MODE_Y = 4
    private val MODE_Z = 5
    private val MODE_XY = 6
    private val MODE_XZ = 7
    private val MODE_YZ = 8
    /**
     * Cooldown after an accepted shake, in milliseconds.
     */
    private val intervalMs = 30000
    /**
     * Each new sample moves the filtered value 80% of the way toward it, e.g. filtered 5 and
     * reading 10 give 5 + 5 * 0.8 = 9.
     */
    private val filterAlpha = 0.8f
    private val sensorManager = ctx.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    private val filtered = FloatArray(3)
    /**
     * Hits since the last completion; non-qualifying events leave it unchanged, so hits need not
     * be consecutive.
     */
    var hitCount: Int
    var lastTriggerTime: Long
    /**
     * Returning false keeps lastTriggerTime unchanged, so no cooldown starts; an exception is
     * logged and has the same effect.
     */
    var completionCheck: (() -> Boolean)?
    var collecting: Boolean
    var threshold: Double
    var mode: Int
    var requiredHits: Int
    var version: Int
    val maxDiffAccValue = MaxAccTracker()
    val maxOriAccValue = MaxAccTracker()
    val maxFilterAccValue = MaxAccTracker()
    /**
     * Running maxima of raw readings. They start at 0, so readings that are only negative never
     * change them.
     */
    var maxRawX = 0f
    var maxRawY = 0f
    var maxRawZ = 0f

    init {
        hitCount = 0
        lastTriggerTime = 0L
        completionCheck = null
        collecting = false
        threshold = 10.0
        mode = 2
        requiredHits = 3
        version = 1
    }

    // Low-pass filter; the first sample initialises the filtered values
    fun applyLowPass(values: FloatArray) {
        try {
            val first = filtered[0]
            // An all-zero state counts as uninitialised, so if every axis ever filters to exactly
            // 0, the next sample is copied rather than blended.
            if (first == 0.0f && filtered[1] == 0.0f && filtered[2] == 0.0f) {
                filtered[0] = values[0]
                filtered[1] = values[1]
                filtered[2] = values[2]
            } else {
                filtered[0] = first + (values[0] - first) * filterAlpha
                filtered[1] = filtered[1] + (values[1] - filtered[1]) * filterAlpha
                filtered[2] = filtered[2] + (values[2] - filtered[2]) * filterAlpha
            }
        } catch (th: Throwable) {
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun onSensorChanged(event: SensorEvent) {
        try {
            // With lastTriggerTime at 0, the first event always passes; after a completion, only
            // collecting lets events through during the cooldown.
            if (collecting || System.currentTimeMillis() - lastTriggerTime >= intervalMs) {
                val rawX = event.values[0]
                val rawY = event.values[1]
                val rawZ = event.values[2]
                maxRawX = kotlin.math.max(maxRawX, rawX)
                maxRawY = kotlin.math.max(maxRawY, rawY)
                maxRawZ = kotlin.math.max(maxRawZ, rawZ)
                applyLowPass(event.values)
                val fx = filtered[0]
                val fy = filtered[1]
                val fz = filtered[2]
                // Example in MODE_XYZ: filtered (3, 4, 12) gives sqrt(9 + 16 + 144) = 13, which
                // reaches the default threshold of 10. An unknown mode yields 0, so it hits only
                // if threshold is 0 or less.
                val magnitude = when {
                    mode == MODE_MAX_AXIS -> maxOf(fx, fy, fz)
                    mode == MODE_XYZ -> sqrt(fx.pow(2) + fy.pow(2) + fz.pow(2))
                    mode == MODE_X -> fx
                    mode == MODE_Y -> fy
                    mode == MODE_Z -> fz
                    mode == MODE_XY -> sqrt(fx.pow(2) + fy.pow(2))
                    mode == MODE_XZ -> sqrt(fx.pow(2) + fz.pow(2))
                    mode == MODE_YZ -> sqrt(fy.pow(2) + fz.pow(2))
                    else -> 0.0f
                }
                // While collecting, the trackers see every event, but counting hits still waits
                // until the cooldown has passed.
                if (collecting) {
                    try {
                        maxDiffAccValue.update(MaxAccTracker.Single(magnitude))
                        maxFilterAccValue.update(MaxAccTracker.Triple(filtered[0], filtered[1], filtered[2]))
                        maxOriAccValue.update(MaxAccTracker.Triple(rawX, rawY, rawZ))
                    } catch (th: Throwable) {
                        SdkLogger.logException(th)
                    }
                    if (System.currentTimeMillis() - lastTriggerTime < intervalMs) {
                        return
                    }
                }

                val shouldCount = magnitude >= threshold
                val hits = if (shouldCount) ++hitCount else hitCount
                // With the default requiredHits of 3, the third qualifying event completes the
                // shake.
                var isCompleted = shouldCount && hits >= requiredHits
                if (SdkLogger.enabled && shouldCount) {
                    SdkLogger.logIfEnabled("shake detection - mode: $mode, threshold: $threshold, acc: ${filtered[0]}:${filtered[1]}:${filtered[2]}:$magnitude, hitCount: $requiredHits:$hitCount, isCompleted: $isCompleted,version=$version, collect=$collecting")
                }
                if (isCompleted) {
                    try {
                        val check = completionCheck
                        if (check == null || check()) {
                            lastTriggerTime = System.currentTimeMillis()
                        }
                    } catch (th: Throwable) {
                        SdkLogger.logException(th)
                    }
                    // The count resets even when completionCheck vetoes, so another requiredHits
                    // hits are needed before it is asked again.
                    hitCount = 0
                }
            }
        } catch (th: Throwable) {
            SdkLogger.logException(th)
        }
    }

    /**
     * maxDiffAcc joins the non-null values among valueFirst, valueSecond and valueThird with
     * underscores, and starts with "_" when valueFirst is null. Every other key maps a single
     * formatted value, or an empty string when that value is null.
     */
    fun getAccMaxValues(): Map<String, String> {
        val maxDiff = StringBuilder()
        maxDiffAccValue.valueFirst?.let { maxDiff.append(it.format()) }
        maxDiffAccValue.valueSecond?.let { maxDiff.append("_").append(it.format()) }
        maxDiffAccValue.valueThird?.let { maxDiff.append("_").append(it.format()) }
        return mapOf(
            "maxDiffAcc" to maxDiff.toString(),
            "oriAccMax" to (maxOriAccValue.valueFirst?.format() ?: ""),
            "oriAccSecond" to (maxOriAccValue.valueSecond?.format() ?: ""),
            "oriAccThird" to (maxOriAccValue.valueThird?.format() ?: ""),
            "oriFilterAccMax" to (maxFilterAccValue.valueFirst?.format() ?: ""),
            "oriFilterAccSecond" to (maxFilterAccValue.valueSecond?.format() ?: ""),
            "oriFilterAccThird" to (maxFilterAccValue.valueThird?.format() ?: "")
        )
    }
}
