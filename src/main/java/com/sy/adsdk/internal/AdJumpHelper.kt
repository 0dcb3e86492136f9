/*
 * Stateless helpers for hex-string parsing, dp/px conversion using the system display density, and
 * guarded execution. The guarded helpers start an activity, time a block or run a block, and send
 * errors or timings to Logger.
 */
package com.sy.adsdk.internal

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.util.SparseArray

object AdJumpHelper {

    init {
        // 地址格式正则，创建后未被使用
        Regex("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)")
    }

    /**
     * 扩展函数：String 转 ByteArray（十六进制字符串转字节数组）
     * 先去除空白字符和 "0x" 前缀，解析失败时返回 null
     */
    fun String.hexToBytes(): ByteArray? {
        return try {
            // Whitespace and every "0x" are removed anywhere in the string, so "0x0A 1B" becomes
            // "0A1B" and yields [10, 27]. An odd trailing digit is dropped because the size is
            // length / 2, and a non-hex pair throws into the catch, giving null.
            val cleanHex = this.replace(Regex("\\s|0x"), "")
            ByteArray(cleanHex.length / 2) { index ->
                cleanHex.substring(index * 2, index * 2 + 2).toInt(16).toByte()
            }
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * 扩展函数：十六进制字符串转 Int
     * 使用大端字节序（网络字节序），只取前4个字节；不足4个字节或解析失败时返回 0
     */
    fun String.hexToInt(): Int {
        val bytes = this.hexToBytes() ?: return 0

        // 边界检查：确保至少有4个字节
        when {
            bytes.size >= 4 -> {
                // 大端字节序（高位字节在前）
                return ((bytes[0].toInt() and 0xFF) shl 24) or
                        ((bytes[1].toInt() and 0xFF) shl 16) or
                        ((bytes[2].toInt() and 0xFF) shl 8) or
                        (bytes[3].toInt() and 0xFF)
            }
        }
        return 0
    }

    /**
     * 检查SparseArray中是否包含指定Key
     * @param key 要检查的Key
     * @return 是否包含（indexOfKey >= 0 时返回true）
     */
    fun <T> SparseArray<T>.containsKey(key: Int): Boolean {
        return indexOfKey(key) >= 0
    }

    /**
     * DP转像素（四舍五入）
     */
    fun dpToPx(dp: Int): Int {
        // Adding 0.5 before truncating rounds positive results: with density 2.75, 10 dp is 27.5 +
        // 0.5 = 28 px.
        return (dp * Resources.getSystem().displayMetrics.density + 0.5).toInt()
    }

    /**
     * 像素转DP（四舍五入），获取屏幕密度失败时返回原值
     */
    fun pxToDp(px: Int): Int {
        var result = px
        try {
            // With density 2.75, 28 px is about 10.18 + 0.5, which truncates to 10 dp.
            result = (px / Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        } catch (e: Exception) {
            // 获取失败时保留原值
        }
        return result
    }

    /**
     * Float DP转像素
     */
    fun dpToPx(dp: Float): Float {
        return (dp * Resources.getSystem().displayMetrics.density).toFloat()
    }

    /**
     * Float 像素转DP，获取屏幕密度失败时返回原值
     */
    fun pxToDp(px: Float): Float {
        var result = px
        try {
            result = px / Resources.getSystem().displayMetrics.density + 0.5f
        } catch (e: Exception) {
            // 获取失败时保留原值
        }
        return result
    }

    /**
     * 扩展函数：Intent 安全启动活动
     * 启动失败时记录异常，不崩溃
     * @return 是否启动成功
     */
    fun Intent.start(context: Context): Boolean {
        return try {
            // Any throwable from startActivity, for example when no activity matches the Intent,
            // is logged and reported as false instead of propagating.
            context.startActivity(this)
            true
        } catch (e: Throwable) {
            Logger.instance.logException(e)
            false
        }
    }

    /**
     * 支持计时的代码块执行
     * @param func 要执行的逻辑
     * @param message 计时日志前缀
     */
    fun runTimed(func: () -> Unit, message: String) {
        val start = System.currentTimeMillis()
        if (Logger.enabled) {
            Logger.instance.log("$message start ts=$start")
        }

        // The start time is read even when logging is off. If func throws, the exception
        // propagates and no end line is logged.
        func()

        if (Logger.enabled) {
            val cost = System.currentTimeMillis() - start
            Logger.instance.log("$message end cost=$cost")
        }
    }

    /**
     * try-catch 包裹代码块，异常时只记录日志
     * @param block 要执行的代码块
     */
    fun <R> runSafely(
        block: () -> R
    ) {
        try {
            // The block's result is discarded and every throwable is swallowed after logging, so
            // callers cannot tell whether it ran to completion.
            block()
        } catch (e: Throwable) {
            Logger.instance.logException(e)
        }
    }
}
