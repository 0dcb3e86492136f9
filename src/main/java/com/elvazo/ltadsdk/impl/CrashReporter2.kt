/*
 * Installs itself as the process-wide uncaught exception handler, writes selected crashes as
 * encrypted JSON files under the app's files directory, and then passes each crash on to the
 * previously installed handler. Stored files are handed to CrashUploader once at construction and
 * again each time the app goes to the background. Constructing the object performs the whole
 * setup, and a check scheduled for later installs it again if it has been displaced.
 */
package com.elvazo.ltadsdk.impl

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.elvazo.ltadsdk.api.internal.IAppLifecycle
import org.json.JSONObject
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Locale

class CrashReporter2(var context: Context) : Thread.UncaughtExceptionHandler {
    private var uploader: CrashUploader? = null
    /**
     * The handler that crashes are delegated to; scheduleHandlerCheck can replace it, while
     * firstHandler keeps the one captured at construction.
     */
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null
    private var firstHandler: Thread.UncaughtExceptionHandler? = null
    /**
     * A per-thread flag that marks re-entry while a crash on that thread is being handled.
     */
    private val inHandler = ThreadLocal<Boolean>()
    var version = ""

    init {
        uploader = CrashUploader().also {
            // The lambda reads the context property each time it runs, so reassigning context also
            // moves the directory the uploader reads.
            it.dirProvider = { getCrashDir(this.context) }
            CrashUploader.uploadCrash(it, "init", null, 0)
        }
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        firstHandler = defaultHandler
        // The previous handler is captured before this one replaces it, so the chain of handlers
        // is kept.
        Thread.setDefaultUncaughtExceptionHandler(this)
        AppContextHolder.addLifecycleListener(object : IAppLifecycle.Wrapper() {
            override fun onAppBackground(foregroundTime: Int, backgroundTime: Long) {
                uploader?.let { CrashUploader.uploadCrash(it, "onAppBackground", null, 0) }
            }

            override fun onAppForeground(foregroundTime: Int) {
            }
        })
        scheduleHandlerCheck()
    }

    fun getCrashDir(context: Context): File {
        // The directory is "yltmbad/crash" under filesDir and is created on demand each time it is
        // requested.
        val dir = java.io.File(context.filesDir, "yltmbad" + "/crash")
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        // A handler chained after this one may call back into it; the handler captured at
        // construction then receives the crash.
        if (inHandler.get() == true) {
            firstHandler?.uncaughtException(thread, ex)
            return
        }
        inHandler.set(true)
        // Unless the device check allows all crashes, only those passing through SDK classes are recorded
        var skip = false
        // Example: a crash whose frames all belong to the host app or the framework has no frame
        // starting with the SDK package, so it is skipped and no file is written.
        if (!DeviceChecker.shouldRecordAllCrashes(context)) {
            val stack = ex.stackTrace
            skip = stack.none { it.className.startsWith("com.elvazo.ltadsdk") }
        }
        if (!skip) {
            try {
                val crashInfo = buildCrashInfo(ex, false)
                writeCrashFile(crashInfo)
            } catch (e: Throwable) {
                SdkLogger.logException(e)
            }
        }
        // Pending in-memory events are flushed and the crash is delegated whether or not a file
        // was written.
        EventReporter.holder.getInstance().flushMemoryPending("crash")
        defaultHandler?.uncaughtException(thread, ex)
        inHandler.set(false)
    }

    fun scheduleHandlerCheck() {
        // Re-installs this handler after a minute in case another one replaced it
        TaskScheduler.scheduleTimeout({
            if (Thread.getDefaultUncaughtExceptionHandler(













            ) != this@CrashReporter2) {
                // The handler that displaced this one becomes the delegate, so its crashes are
                // still passed on after this one is reinstalled.
                defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
                Thread.setDefaultUncaughtExceptionHandler(this@CrashReporter2)
            }
        }, 60 * 1000L)
    }

    fun buildCrashInfo(e: Throwable, isError: Boolean): Map<String, Any> {
        // uncaughtException always passes false, so its files carry the event id "sdk_crash".
        val errCode = if (isError) "sdk_error" else "sdk_crash"
        val device = DeviceInfo2
        if (TextUtils.isEmpty(DeviceInfo2.manufacturer)) {
            // The manufacturer is filled from Build once and cached on DeviceInfo2 for later
            // calls.
            DeviceInfo2.manufacturer = Build.MANUFACTURER
        }
        return mapOf(
            "sessionid" to AppContextHolder.sessionId,
            "ts" to System.currentTimeMillis(),
            "device" to mapOf(
                "manuf" to DeviceInfo2.manufacturer,
                "model" to device.getModel(),
                "brand" to device.getBrand(),
                "os_version" to device.getOsVersion(),
                "screen" to (device.getScreenWidth(context).toString() + "x" + device.getScreenHeight(context)),
                "conn_type" to NetConnectObserver.instance.let {
                    // Connection state is refreshed before it is read, and an empty type is
                    // recorded as "".
                    it.refresh()
                    if (TextUtils.isEmpty(it.connType)) "" else it.connType
                },
                "locale" to Locale.getDefault().toString()
            ),
            "app" to mapOf(
                "app_name" to PackageUtils.getAppLabel(context),
                "app_version" to PackageUtils.getVersionName(context),
                "bundle_id" to PackageUtils.getPackageName(context)
            ),
            "exception" to mapOf(
                "message" to (e.message ?: ""),
                "stacktrace" to StringWriter().apply { e.printStackTrace(PrintWriter(this)) }
                    .toString(),
                "cause" to (e.cause?.toString() ?: "")
            ),
            "memory_info" to mutableMapOf<String, String>().apply {
                val appContext = AppContextHolder.getAppContext()
                if (appContext != null) {
                    // Any failure while querying memory is swallowed, so the map may be partial or
                    // empty.
                    try {
                        val am = appContext
                            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                        // App memory
                        val memoryInfo = am.getProcessMemoryInfo(intArrayOf(android.os.Process.myPid()))
                        if (memoryInfo.isNotEmpty()) {
                            // totalPss is in kilobytes, so dividing by 1024 gives MB; for example,
                            // 153600 gives "150MB", with integer division truncating.
                            put("app_memory", "${memoryInfo[0].totalPss / 1024}MB")
                        }
                        // System memory
                        val sysMemoryInfo = ActivityManager.MemoryInfo()
                        am.getMemoryInfo(sysMemoryInfo)
                        // totalMem and availMem are in bytes; for example, 4294967296 / 1048576
                        // gives "4096MB".
                        put("sys_total_memory", "${sysMemoryInfo.totalMem / 1048576}MB")
                        put("sys_avail_memory", "${sysMemoryInfo.availMem / 1048576}MB")
                    } catch (_: Throwable) {
                    }
                }
            },
            "deviceid" to run {
                // The cached id is used when present; otherwise it is read from preferences and
                // cached, and if that value is empty the lookup runs again next time.
                if (!TextUtils.isEmpty(DeviceIdCache.deviceId)) {
                    DeviceIdCache.deviceId
                } else {
                    val deviceId = PreferenceStore.get(AppContextHolder.getAppContext(), "deviceId", "") as String? ?: ""
                    DeviceIdCache.deviceId = deviceId
                    deviceId
                }
            },
            "eventid" to errCode,
            "foreground" to if (AppContextHolder.mainProcess) 1 else 0,
            "appid" to (ConfigHolder.config?.appId ?: ""),
            "oaid" to DeviceIdProvider.getOaid(AppContextHolder.getAppContext(), null),
            "dura" to AppContextHolder.lastTick,
            "ver" to version,
            "plgver" to CrashHolder.pluginVersion,
            "requestid" to IdGenerator.generateId()
        )
    }

    fun writeCrashFile(info: Map<String, Any>) {
        val crashDir = getCrashDir(context)
        // The name is the current time in milliseconds; createNewFile leaves an existing file in
        // place and writeText then overwrites it.
        val file = File(crashDir, "crash_" + System.currentTimeMillis() + ".json")
        if (!file.exists()) file.createNewFile()
        // The whole info map is serialized and encrypted, then wrapped with crash_version 1 so a
        // reader can tell the format; toString(2) indents the JSON by two spaces.
        val encrypted = CryptoUtils.encrypt(JSONObject(info).toString(), "REPLACE_WITH_32_BYTE_CRASH_KEY__")
        val wrapper = JSONObject().apply {
            put("crash_version", 1)
            put("crash_data", encrypted)
        }
        val content = wrapper.toString(2)
        file.writeText(content)
    }
}
