/*
 * Shared helpers for dp and px conversion with the system display density, starting an activity,
 * hex parsing, timing logs and running code with exceptions logged.
 */
package com.elvazo.ltadsdk.impl

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.util.SparseArray

object SdkUtils {
    fun dpToPx(dp: Int): Int {
        // Adding 0.5 before toInt rounds, e.g. 10 dp at density 2.75 gives 28.
        return (dp * Resources.getSystem().displayMetrics.density + 0.5).toInt()
    }

    fun pxToDp(px: Int): Int {
        return try {
            (px / Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        } catch (ignore: Exception) {
            px
        }
    }

    fun dpToPxF(dp: Float): Float {
        return (dp * Resources.getSystem().displayMetrics.density).toFloat()
    }

    fun pxToDpF(px: Float): Float {
        return try {
            // The added 0.5 lets callers round with toInt.
            px / Resources.getSystem().displayMetrics.density + 0.5f
        } catch (ignore: Exception) {
            px
        }
    }

    /**
     * True when startActivity did not throw; a failure is logged, not thrown.
     */
    fun startActivitySafely(intent: Intent, context: Context) = runCatching {
        context.startActivity(intent)
    }.onFailure {
        SdkLogger.logException(it)
    }.isSuccess

    /**
     * E.g. "00 00 01 02" gives 258. Bytes after the fourth are ignored, and any failure gives 0.
     */
    fun hexToInt(hex: String) : Int = runCatching {
        val result = hexToBytes(hex)
        // 前四个字节按大端序组成int，不足四个字节时为0
        if (result != null && result.size >= 4) {
            ((result[0].toInt() and 0xff) shl 24) or ((result[1].toInt() and 0xff) shl 16) or
                ((result[2].toInt() and 0xff) shl 8) or (result[3].toInt() and 0xff)
        } else {
            0
        }
    }.getOrDefault(0)

    fun hexToBytes(hex: String): ByteArray? = runCatching {
        // Strips whitespace and every "0x", then reads two characters at a time. A trailing odd
        // character is dropped, and any non-hex pair makes the result null.
        hex.replace("\\s|0x".toRegex(), "").windowedSequence(2, 2)
            .map { it.toInt(16).toByte() }
            .toList().toByteArray()
    }.getOrNull()

    /**
     * If func throws, the exception propagates and no end line is logged.
     */
    fun measureTime(func: () -> Unit, message: String) {
        val s = System.currentTimeMillis()
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("$message start ts=$s")
        }
        func()
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("$message end cost=${System.currentTimeMillis() - s}")
        }
    }

    /**
     * The result is discarded; any throwable is logged and swallowed.
     */
    fun <R> runSafely(block: () -> R) {
        try {
            block()
        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
    }

    fun <T> hasKey(sparseArray: SparseArray<T>, key: Int): Boolean {
        return sparseArray.indexOfKey(key) >= 0
    }

    private val REGEX_IP = "([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)".toRegex()
}
