/*
 * Collects device and system attributes and keeps each in a field of one process-wide object,
 * filling it lazily on the first call to its getter. Each getter treats a sentinel (empty string,
 * -1 or 0) as not yet loaded, so a lookup that still yields that sentinel is tried again on the
 * next call. The getters that read files, run processes or use reflection are synchronized on the
 * object and catch every Throwable, logging it through SdkLogger and keeping a fallback value.
 */
package com.elvazo.ltadsdk.impl

import android.Manifest
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.SystemClock
import android.system.Os
import android.telephony.TelephonyManager
import android.text.TextUtils
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.lang.reflect.Method

/**
 * Being an object, its cached fields are shared by every caller in the process and are filled at
 * most once per successful lookup.
 */
internal object DeviceInfo2 {

    // 设备品牌，eg:Huawei
    private var brand: String = ""

    // 设备型号，eg:“HUAWEI TAG-AL00”
    private var model: String = ""

    // OS版本号，eg:"9"
    @JvmField
    var osVersion = ""

    // UI模式, 0=未知, 3=电视
    private var uiModeType = -1

    // 系统启动时间
    private var bootTime: Long = -1

    // Build Time
    private var buildTime: String = ""

    // 首次开机时间，eg:1659775293, 可以找不到, 降级为 0
    private var bootInitTime: Long = -1

    // data目录最近一次访问时间
    private var dataDirAccessTime: String = ""

    // boot id
    private var bootId: String = ""

    // 厂商
    @JvmField
    var manufacturer: String = ""

    // 屏幕宽度
    private var screenWidth = 0

    // 屏幕高度
    private var screenHeight = 0

    // 屏幕密度
    private var densityDpi = 0

    // 运营商, 0=未知, 1=移动, 2=联通, 3=电信
    private var simType = 0


    /**
     * Build.MODEL is copied on first use; the empty check doubles as the not-cached marker, so an
     * empty model is read again on each call.
     */
    fun getModel(): String {
        if (TextUtils.isEmpty(model)) {
            model = Build.MODEL
        }
        return model
    }

    fun getOsVersion(): String {
        if (TextUtils.isEmpty(osVersion)) {
            osVersion = Build.VERSION.RELEASE
        }

        return osVersion
    }

    fun getBrand(): String {
        if (TextUtils.isEmpty(brand)) {
            brand = Build.BRAND
        }

        return brand
    }

    /**
     * The cache is set to 0 before the check, so a null context or missing service stores 0 for
     * good; only a television mode type yields 3, and a context passed later is never consulted.
     */
    fun getUiModeType(context: Context?): Int {
        if (uiModeType == -1) {
            uiModeType = 0
            val uiModeManager = context?.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager?
            if (uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
                uiModeType = 3
            }
        }

        return uiModeType
    }

    /**
     * Synchronized so concurrent first callers don't each start a process. The btime line of
     * /proc/stat holds boot time in epoch seconds, e.g. "btime 1660442551" becomes 1660442551000
     * ms.
     */
    @Synchronized
    fun getBootTime(): Long {
        try {
            if (bootTime > -1) {
                return bootTime
            }

            val process = Runtime.getRuntime().exec("cat /proc/stat")

            InputStreamReader(process.inputStream).use { reader ->
                BufferedReader(reader).use { bufferedReader ->
                    bufferedReader.readLines().forEach { line ->
                        if (line.startsWith("btime")) {
                            // Splitting on a single space means a doubled space puts an empty
                            // token at index 1, which parses to null and leads to the fallback
                            // below.
                            val lineSplit = line.split(" ")
                            // btime 1660442551
                            if (lineSplit.size >= 2) {
                                val l = lineSplit[1].toLongOrNull()
                                bootTime = if (l != null) {
                                    // Seconds are turned into milliseconds so this value and the
                                    // fallback share one unit.
                                    l * 1000
                                } else {
                                    -1
                                }
                            }

                        }
                    }
                }
            }

        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }

        if (bootTime == -1L) {
            // Boot instant from the clocks, e.g. currentTimeMillis 5,000,000 minus elapsedRealtime
            // 1,000,000 gives 4,000,000; afterwards bootTime is above -1, so it is cached.
            bootTime = System.currentTimeMillis() - SystemClock.elapsedRealtime()
        }

        return bootTime
    }

    fun getBuildTime(): String {
        if (TextUtils.isEmpty(buildTime)) {
            buildTime = Build.TIME.toString()
        }
        return buildTime
    }

    /**
     * Reads a system property through the SystemProperties class, which is not in the public SDK,
     * so it is found by reflection. Success or failure, the field ends at or above 0, so this
     * lookup runs only once.
     */
    @Synchronized
    fun getBootInitTime(): Long {
        try {
            if (bootInitTime > -1) {
                return bootInitTime
            }

            val systemPropertyClazz = Class.forName("android.os.SystemProperties")
            // Long::class.java resolves to the primitive long, matching the getLong(String, long)
            // signature.
            val getLongMethod: Method = systemPropertyClazz.getMethod(
                    "getLong",
                    String::class.java,
                    Long::class.java
            )

            var time = getLongMethod.invoke(null, "sys.boot.init_time", -1L) as Long
            if (time == -1L) {
                // -1 is the default passed for a missing property, so this second key is only
                // tried when the first is absent.
                time = getLongMethod.invoke(null, "ro.runtime.firstboot", -1L) as Long
            }

            bootInitTime = time
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }

        if (bootInitTime == -1L) {
            // Both keys missing or any reflection error leaves -1, stored as 0 so it is not
            // retried.
            bootInitTime = 0
        }

        return bootInitTime
    }


    /**
     * Stats /data/data and formats the access time as seconds, a dot, then a fraction. A failed
     * stat leaves the string empty, so the stat is retried on the next call.
     */
    @Synchronized
    fun getDataDirAccessTime(): String {
        if (TextUtils.isEmpty(dataDirAccessTime)) {
            try {
                if (Build.VERSION.SDK_INT < 27) {
                    val st = Os.stat("/data/data")
                    // Below API 27 only whole seconds are available, so the fraction is always
                    // written as 0, e.g. 1234.0.
                    dataDirAccessTime = st.st_atime.toString() + "." + 0;
                } else {
                    val st = Os.stat("/data/data")
                    val t = st.st_atim
                    // The nanosecond count is appended without zero padding, so 1234 s and 5 ns
                    // give 1234.5.
                    dataDirAccessTime = "${t.tv_sec}.${t.tv_nsec}"
                }
            } catch (e: Throwable) {
                SdkLogger.logException(e)
            }
        }

        return dataDirAccessTime
    }

    @Synchronized
    fun getBootId(): String {
        // 开机之后一直会保持不变的随机的uuid
        if (TextUtils.isEmpty(bootId)) {
            // Only the first line is kept, trimmed; a missing file leaves the id empty and an
            // empty file makes readLine return null, whose trim throws and is caught, so both are
            // retried on the next call.
            try {
                val bootIdFile = File("/proc/sys/kernel/random/boot_id")
                if (bootIdFile.exists()) {
                    bootIdFile.inputStream().bufferedReader().use {
                        bootId = it.readLine().trim()
                    }
                }
            } catch (e: Throwable) {
                SdkLogger.logException(e)
            }
        }

        return bootId
    }

    fun getManufacturer(): String {
        if (TextUtils.isEmpty(manufacturer)) {
            manufacturer = Build.MANUFACTURER
        }

        return manufacturer
    }

    /**
     * The first nonzero width is kept and never refreshed, so it reflects the orientation at that
     * first read; a null context stores 0 and a later call retries.
     */
    fun getScreenWidth(context: Context?): Int {
        try {
            if (screenWidth == 0) {
                val dm = context?.resources?.displayMetrics
                screenWidth = dm?.widthPixels ?: 0
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }

        return screenWidth
    }

    /**
     * Same caching as the width: fixed at the first nonzero height, retried while it is 0.
     */
    fun getScreenHeight(context: Context?): Int {
        try {
            if (screenHeight == 0) {
                val dm = context?.resources?.displayMetrics
                screenHeight = dm?.heightPixels ?: 0
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }

        return screenHeight
    }

    /**
     * Same caching as the width, keyed on a nonzero densityDpi.
     */
    fun getDensityDpi(context: Context?): Int {
        try {
            if (densityDpi == 0) {
                val dm = context?.resources?.displayMetrics
                densityDpi = dm?.densityDpi ?: 0
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }

        return densityDpi
    }

    /**
     * The SIM operator code is read only when PermissionChecker.check returns 0 for
     * READ_PHONE_STATE; otherwise it stays null and maps to 0. Listed codes map to 1 to 4, any
     * other code gives 0, and since 0 is also the not-loaded marker those cases are looked up
     * again on every call.
     */
    fun getSimType(context: Context?): Int {
        try {
            if (simType == 0) {
                var simOperator: String? = null
                if (context != null && PermissionChecker.check(
                                context,
                                Manifest.permission.READ_PHONE_STATE
                        ) == 0) {
                    val telephonyManager =
                            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    simOperator = telephonyManager.simOperator
                }

                simType = when (simOperator) {
                    "46000", "46002", "46004", "46007", "46008" -> 1
                    "46001", "46006", "46009" -> 2
                    "46003", "46005", "46011" -> 3
                    "46020" -> 4
                    else -> 0
                }
            }
        } catch (e: Throwable) {
        }

        return simType
    }

}
