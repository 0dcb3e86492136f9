/*
 * Writes debug log lines to a rolling file. Each entry starts with a timestamp, a tag, and the
 * class, method and line of the code that called the logger. init decides everything: it sets
 * enabled and creates the file writer only in debug mode. writeLog returns at once while enabled
 * is false, so the logAlways methods write nothing then either. writeLog catches all of its own
 * exceptions, so a logging call does not throw to its caller.
 */
package com.elvazo.ltadsdk.impl

import android.content.Context
import android.text.TextUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

object SdkLogger {
    var enabled = false
    var fileLogger: RollingFileWriter? = null
    var errorHandler: ((Throwable) -> Unit)? = null

    fun logAlways(message: String) {
        writeLog("", message, null)
    }

    fun logAlwaysTagged(tag: String, message: String) {
        writeLog(tag, message, null)
    }

    fun logIfEnabled(message: String) {
        logIfEnabledTagged("", message)
    }

    fun logIfEnabledTagged(tag: String, message: String) {
        if (enabled) writeLog(tag, message, null)
    }

    fun logException(throwable: Throwable?) {
        try { writeLog("", "", throwable) } catch (_: Throwable) {}
    }

    fun logAndNotify(message: String, throwable: Throwable? = null, shouldNotify: Boolean = false) {
        try {
            writeLog("", message, throwable)
            // The error handler runs only when shouldNotify is true and the throwable is non-null,
            // and only after the entry has been written.
            if (shouldNotify && throwable != null) errorHandler?.invoke(throwable)
        } catch (_: Throwable) {}
    }

    fun init(isDebug: Boolean, app: Context) {
        enabled = isDebug
        if (isDebug) {
            // External app storage is used when it is available; otherwise the internal files
            // directory is used.
            val logDir = app.getExternalFilesDir("yltmbad/log") ?: File(app.filesDir, "yltmbad/log")
            if (!logDir.exists()) logDir.mkdirs()
            // The size limit given to the rolling writer is 3072 * 1024 = 3,145,728 bytes.
            fileLogger = RollingFileWriter(File(logDir, "syad.log").absolutePath, (3072L * 1024L))
        }
    }

    fun writeLog(tag: String?, message: String, throwable: Throwable?) {
        try {
            if (!enabled) return
            val callerInfo = buildCallerInfo(tag)
            val logTag = callerInfo.tag
            val formattedMessage = "[${callerInfo.className} ${callerInfo.methodName}:${callerInfo.lineNumber}] ▶ $message"
            fileLogger?.let { writer ->
                if (!TextUtils.isEmpty(formattedMessage)) {
                    val sb = StringBuilder()
                    val timestamp = System.currentTimeMillis()
                    var timeStr = ""
                    try { val f = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS"); timeStr = f.format(Date().apply { time = timestamp }) } catch (e: Throwable) { e.printStackTrace() }
                    writer.writeLine(sb.append(timeStr).append(", ").append(logTag).append(", ").append(formattedMessage).toString())
                }
                // A throwable gets its own line with the full stack trace after the message line,
                // so logException writes a message line that holds only the caller prefix.
                if (throwable != null) {
                    val sb = StringBuilder()
                    val timestamp = System.currentTimeMillis()
                    var timeStr = ""
                    try { val f = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS"); timeStr = f.format(Date().apply { time = timestamp }) } catch (e: Throwable) { e.printStackTrace() }
                    writer.writeLine(sb.append(timeStr).append(", ").append(logTag).append(", ").append(throwable.stackTraceToString()).toString())
                }
            }
        } catch (_: Throwable) {}
    }

    data class CallerInfo(val tag: String, val className: String, val methodName: String, val lineNumber: Int)

    fun buildCallerInfo(subTag: String?): CallerInfo {
        /**
         * When logging is disabled, the stack is not walked and a placeholder caller is returned.
         */
        if (!enabled) return CallerInfo("SYAdUnknown", "Unknown", "Unknown", 0)
        val stackTrace = Thread.currentThread().stackTrace
        // Start past the logging call chain and take the first frame outside the logger
        for (i in stackTrace.indexOfFirst { it.className == SdkLogger::class.java.name } until stackTrace.size) {
            val element = stackTrace[i]
            if (!StringUtils.isExcluded(element.className, "LogUtils") && !element.className.startsWith(SdkLogger::class.java.name)) {
                val className = element.className.substringAfterLast('.')
                // An empty sub-tag gives plain SYAd, and a sub-tag such as net gives SYAd_net.
                val tag = if (subTag != "") "SYAd" + "_" + subTag else "SYAd"
                return CallerInfo(tag, className, element.methodName, element.lineNumber)
            }
        }
        return CallerInfo("SYAdUnknown", "Unknown", "Unknown", 0)
    }
}
