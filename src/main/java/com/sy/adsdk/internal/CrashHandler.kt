/*
 * Installs itself as the process-wide uncaught-exception handler, writes an encrypted JSON report
 * for each crash it records into filesDir/syad/crash, then passes the crash on to the handler that
 * was installed before it. Construction calls uploadCrashes on a CrashUploader that points at the
 * same folder. It also registers a lifecycle callback that calls uploadCrashes again whenever the
 * app goes to the background. Finally it schedules a check that puts this handler back in front if
 * another one has replaced it. buildReport gathers device, app, exception, memory and id fields
 * into a map, and saveCrashReport serializes, encrypts and writes that map.
 */
package com.sy.adsdk.internal

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils
import com.sy.adsdk.api.internal.IAppLifecycle
import org.json.JSONObject
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Locale

class CrashHandler(context: Context) : Thread.UncaughtExceptionHandler {

    var context: Context = context
    /**
     * Sent as "ver" in every report, and stays empty unless it is set from outside.
     */
    var version = ""
    var eventLogger: CrashUploader? = null
    /**
     * Receives each crash after it has been handled here, and scheduleHandlerReset can replace it
     * with whichever handler displaced this one.
     */
    var defaultHandler: Thread.UncaughtExceptionHandler? = null
    /**
     * The handler present at construction, which never changes; it is used only for re-entrant
     * crashes, so they do not loop back through defaultHandler.
     */
    private var firstHandler: Thread.UncaughtExceptionHandler? = null
    /**
     * Per-thread flag that marks uncaughtException as already running on this thread.
     */
    private val handling = ThreadLocal<Boolean>()

    /**
     * Shared by the uploader's directory provider and saveCrashReport, so both use the same
     * folder.
     */
    fun getCrashDir(context: Context): File {
        val dir = File(context.filesDir, "syad/crash")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    init {
        eventLogger = CrashUploader().apply {
            setDirProvider { getCrashDir(context) }
            uploadCrashes("init")
        }

        // The previous handler is saved before this one is installed, so crashes still reach it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        firstHandler = defaultHandler
        Thread.setDefaultUncaughtExceptionHandler(this)

        AppContextHolder.register(object : IAppLifecycle.Wrapper() {
            override fun onAppBackground(status: Int, durationMs: Long) {
                eventLogger?.uploadCrashes("onAppBackground")
            }

            override fun onAppForeground(status: Int) {
            }
        })
        scheduleHandlerReset()
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        // A handler later in the chain may pass the same exception back here; it then goes to the
        // handler that was installed before this one.
        if (handling.get() == true) {
            firstHandler?.uncaughtException(t, e)
            return
        }
        // Set before any work, so a crash handed back to this handler on the same thread takes the
        // early branch above.
        handling.set(true)
        // Record the crash when the flag is on, otherwise only when SDK code is on the stack
        val enabled = FeatureFlags.getInstance().isEnabled(context) ||
                e.stackTrace.any { it.className.startsWith("com.sy.adsdk") }
        if (enabled) {
            try {
                // Reports from this path always carry eventid sdk_crash. A failure while building
                // or saving is only logged, so the crash still reaches the next handler.
                val report = buildReport(e, false)
                saveCrashReport(report)
            } catch (err: Throwable) {
                Logger.getInstance().logException(err)
            }
        }
        // Runs whether or not a report was saved, and before the next handler, which on Android
        // normally ends the process.
        Analytics.getInstance().flushMemoryEvents("crash")
        defaultHandler?.uncaughtException(t, e)
        // Cleared only if the next handler returns.
        handling.set(false)
    }

    /**
     * Scheduled through TaskScheduler with a 60_000 ms delay. If another component has become the
     * default handler by then, that handler becomes defaultHandler, so crashes still reach it, and
     * this handler is installed again in front of it.
     */
    fun scheduleHandlerReset() {
        TaskScheduler.scheduleTimeout({
            if (Thread.getDefaultUncaughtExceptionHandler() != this) {
                defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
                Thread.setDefaultUncaughtExceptionHandler(this)
            }
        }, 60_000L)
    }

    fun buildReport(
        throwable: Throwable,
        isError: Boolean
    ): Map<String, Any?> {
        // isError selects the event id: true gives sdk_error and false gives sdk_crash.
        val eventId = if (isError) "sdk_error" else "sdk_crash"

        if (DeviceInfo2.getManufacturer().isNullOrEmpty()) {
            DeviceInfo2.setManufacturer(Build.MANUFACTURER)
        }

        // Refreshed first so that conn_type reflects the network at report time; a null or empty
        // type is written as an empty string.
        val netObserver = NetConnectObserve.getInstance().apply { refresh() }

        val device = mapOf(
            "manuf" to DeviceInfo2.getManufacturer(),
            "model" to DeviceInfo2.getModel(),
            "brand" to DeviceInfo2.getBrand(),
            "os_version" to DeviceInfo2.getOsVersion(),
            "screen" to "${DeviceInfo2.getScreenWidth(context)}x${DeviceInfo2.getScreenHeight(context)}",
            "conn_type" to if (TextUtils.isEmpty(netObserver.getConnType())) "" else netObserver.getConnType(),
            "locale" to Locale.getDefault().toString()
        )

        val app = mapOf(
            "app_name" to AppInfo2.getAppName(context),
            "app_version" to AppInfo2.getVersionName(context),
            "bundle_id" to AppInfo2.getPackageName(context)
        )

        // Captures the whole printed trace, including causes, as one string.
        val sw = StringWriter()
        throwable.printStackTrace(PrintWriter(sw))
        val exception = mapOf(
            "message" to (throwable.message ?: ""),
            "stacktrace" to sw.toString(),
            "cause" to (throwable.cause?.toString() ?: "")
        )

        val memoryInfo = mutableMapOf<String, String>()
        // When no app context is available, memory_info stays an empty map.
        AppContextHolder.getContext()?.let { app ->
            try {
                val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val memInfoArray = am.getProcessMemoryInfo(intArrayOf(Process.myPid()))
                if (memInfoArray.isNotEmpty()) {
                    // totalPss is in kilobytes, and integer division gives whole megabytes, for
                    // example 153600 / 1024 = 150MB.
                    val appMemoryMB = memInfoArray[0].totalPss / 1024
                    memoryInfo["app_memory"] = "${appMemoryMB}MB"
                }
                val mi = ActivityManager.MemoryInfo()
                am.getMemoryInfo(mi)
                // totalMem and availMem are in bytes, for example 4294967296 / 1048576 = 4096MB.
                val totalMemMB = mi.totalMem / (1024 * 1024)
                val availMemMB = mi.availMem / (1024 * 1024)
                memoryInfo["sys_total_memory"] = "${totalMemMB}MB"
                memoryInfo["sys_avail_memory"] = "${availMemMB}MB"
            } catch (e: Throwable) {
                // Memory details are optional in the report
            }
        }
        // Prefers the cached device id. Otherwise it reads the deviceId preference, defaulting to
        // empty, and caches whatever it found.
        var deviceId = ""
        if (!TextUtils.isEmpty(DeviceIdCache.getDeviceId())) {
            deviceId = DeviceIdCache.getDeviceId()
        } else {
            deviceId = PreferenceStore.getValue(AppContextHolder.getContext(), "deviceId", "") as String?
                ?: ""
            DeviceIdCache.setDeviceId(deviceId)
        }

        val appId = AdSdkConfigHolder.getConfig()?.appId ?: ""

        // requestid is generated anew for each report, and ts is the time the report was built.
        return mapOf(
            "sessionid" to AppContextHolder.sessionId,
            "ts" to System.currentTimeMillis(),
            "device" to device,
            "app" to app,
            "exception" to exception,
            "memory_info" to memoryInfo,
            "deviceid" to deviceId,
            "eventid" to eventId,
            "foreground" to if (AppContextHolder.foreground) 1 else 0,
            "appid" to appId,
            "oaid" to OaidHelper.getInstance().getOaid(AppContextHolder.getContext(), null),
            "dura" to AppContextHolder.duration,
            "ver" to version,
            "plgver" to PluginVersion.version,
            "requestid" to IdGenerator.getInstance().generateId(),
        )
    }

    fun saveCrashReport(report: Map<String, Any?>) {
        val crashDir = getCrashDir(context)

        // The name uses the current millisecond, so two reports saved in the same millisecond
        // share one file, and the later write replaces the earlier.
        val file = File(crashDir, "crash_${System.currentTimeMillis()}.json")
        if (!file.exists()) {
            file.createNewFile()
        }
        // The whole report JSON is encrypted with a fixed key; only the envelope, with
        // crash_version 1 and crash_data, stays readable.
        val encryptStr =
            AdEncryptionUtils.encrypt(JSONObject(report).toString(), "REPLACE_WITH_32_CHAR_CRASH_KEY__")
        val json = JSONObject()
        json.put("crash_version", 1)
        json.put("crash_data", encryptStr)

        // Pretty-printed with an indent of 2, and writeText replaces any existing content.
        file.writeText(json.toString(2))
    }

}
