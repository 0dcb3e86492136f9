/*
 * Debug logging for the SDK that writes timestamped lines to a file only after init has switched
 * it on. init picks a log directory under external files, or internal files if that is
 * unavailable, and creates the writer. Every public entry point ends in writeLog, which uses
 * resolveCaller to find the first stack frame outside Logger and prefixes the message with that
 * class, method and line. When a throwable is passed, its stack trace is written as a second
 * timestamped entry. Errors inside logging are swallowed so that callers never see them.
 */
package com.sy.adsdk.internal

import android.content.Context
import android.text.TextUtils
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

object Logger {

    /**
     * Passed with the log path as the size limit to RollingFileWriter.
     */
    private const val LOG_MAX_FILE_SIZE: Long = 3072 * 1024L // 3M

    /**
     * Invoked by logWithCrash only when terminate is true and a throwable is given.
     */
    @JvmField
    var crashHandler: ((Throwable) -> Unit)? = null

    // sdk debug log开关
    @JvmField
    var enabled = false

    @JvmField
    var logWriter: RollingFileWriter? = null

    /**
     * Calling init with enable=false only clears the flag; the writer is created only when logging
     * is enabled.
     */
    fun init(enable: Boolean, context: Context) {
        enabled = enable
        if (enabled) {
            // getExternalFilesDir can return null, for example when external storage is
            // unavailable, so the internal filesDir is used as the fallback.
            val logDir = context.getExternalFilesDir("syad/log")
                ?: File(context.filesDir, "syad/log")
            if (!logDir.exists()) {
                logDir.mkdirs()
            }
            val logFile = File(logDir, "syad.log")
            logWriter = RollingFileWriter(logFile.absolutePath, LOG_MAX_FILE_SIZE)
        }
    }

    fun logWithCrash(message: String, throwable: Throwable? = null, terminate: Boolean = false) {
        try {
            writeLog("", message, throwable)
            // The throwable is logged first, so the crash handler runs after the stack trace has
            // been written.
            if (terminate && throwable != null) {
                crashHandler?.invoke(throwable)
            }
        } catch (_: Throwable) {
        }
    }

    fun debug(message: String) {
        writeLog("", message, null)
    }

    fun debugTagged(customTag: String, message: String) {
        writeLog(customTag, message, null)
    }

    fun log(message: String) {
        logTagged("", message)
    }

    /**
     * The message line is still written, because the bracketed caller prefix makes it non-empty
     * even when the message is "".
     */
    fun logException(throwable: Throwable?) {
        try {
            writeLog("", "", throwable)
        } catch (_: Throwable) {
        }
    }

    fun writeLog(customTag: String, message: String, throwable: Throwable?) {
        try {
            // Checked before resolveCaller, so that no stack trace is captured when logging is
            // off.
            if (!enabled) return
            val caller = resolveCaller(customTag)
            val tag = caller.tag
            val fullMessage = "[" + caller.className + ' ' + caller.methodName + ":" + caller.lineNumber + "] ▶ " + message

            // A null writer, for example when init has not run, means nothing is written even
            // though the caller was resolved.
            logWriter?.apply {
                if (!TextUtils.isEmpty(fullMessage)) {
                    val now = System.currentTimeMillis()
                    val time = try {
                        // A new SimpleDateFormat is built for each entry, since that class is not
                        // thread-safe and writeLog can be called from any thread.
                        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
                        val date = Date()
                        date.time = now
                        format.format(date)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        ""
                    }
                    appendLog(time + ", " + tag + ", " + fullMessage)
                }
                throwable?.let {
                    val now = System.currentTimeMillis()
                    val time = try {
                        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
                        val date = Date()
                        date.time = now
                        format.format(date)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        ""
                    }
                    // The stack trace becomes its own entry with a fresh timestamp and the same
                    // tag.
                    appendLog(time + ", " + tag + ", " + it.stackTraceToString())
                }
            }

        } catch (_: Throwable) {
        }
    }

    // 延迟创建 StackTrace 对象，避免在未开启日志时影响性能
    fun resolveCaller(customTag: String): CallerInfo {
        if (!enabled) return CallerInfo("SYAdUnknown", "Unknown", "Unknown", 0)

        val st = Thread.currentThread().stackTrace
        // getStackTrace and Logger's own call chain are skipped, so the first frame after them
        // is reported whichever Logger entry point was used.
        var inLogger = false
        // Frames before the first Logger frame, such as Thread.getStackTrace itself, are passed
        // over because inLogger is still false.
        for (i in 0 until st.size) {
            val element = st[i]
            if (element.className == Logger::class.java.name) {
                inLogger = true
                continue
            }
            // Frames whose class NumberParser.isMatch reports against "LogUtils" are skipped as
            // well, so the search continues past them.
            if (inLogger && !NumberParser.isMatch(element.className, "LogUtils")) {
                val className = element.className.substringAfterLast('.')
                // For example, customTag "Net" gives the tag "SYAd_Net" and an empty tag gives
                // "SYAd".
                val tag = if (customTag != "") {
                    "SYAd_$customTag"
                } else {
                    "SYAd"
                }
                return CallerInfo(tag, className, element.methodName, element.lineNumber)
            }
        }
        // Reached only when no frame after a Logger frame qualifies.
        return CallerInfo("SYAdUnknown", "Unknown", "Unknown", 0)
    }

    fun logTagged(customTag: String, message: String) {
        if (enabled) {
            writeLog(customTag, message, null)
        }
    }

    data class CallerInfo(
        val tag: String,
        val className: String,
        val methodName: String,
        val lineNumber: Int,
    )

}
