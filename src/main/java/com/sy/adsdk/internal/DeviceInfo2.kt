/*
 * Caches device and boot-time attributes in a process-wide singleton. Each field is filled the
 * first time its getter is called, and later calls return the cached value. Every field starts at
 * a sentinel (an empty string, 0 or -1) that its getter reads as "not yet read". A lookup that
 * fails either leaves the sentinel, so a later call retries, or stores a fallback that is then
 * kept. Values come from Build constants, system services, display metrics, /proc files, a
 * reflective SystemProperties lookup and a stat of /data/data. Only the getters that read files,
 * start a process or use reflection are synchronized, and the fields stay public and writable from
 * outside.
 */
package com.sy.adsdk.internal

import android.Manifest
import android.annotation.SuppressLint
import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.SystemClock
import android.system.Os
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.annotation.RequiresApi
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

@SuppressLint("PrivateApi")
object DeviceInfo2 {
    @JvmField
    var osVersion = ""
    @JvmField
    var uiModeType = -1
    @JvmField
    var brand = ""
    @JvmField
    var model = ""
    @JvmField
    var manufacturer = ""
    @JvmField
    var screenWidth = 0
    @JvmField
    var screenHeight = 0
    @JvmField
    var densityDpi = 0
    @JvmField
    var carrierType = 0 // 0: unknown  1: China Mobile  2: China Unicom  3: China Telecom  4: 46020
    @JvmField
    var bootId = ""
    @JvmField
    var dataAccessTime = ""
    @JvmField
    var buildTime = ""
    @JvmField
    var bootTimeMillis = -1L
    @JvmField
    var bootInitTime = -1L

    @SuppressLint("HardwareIds", "MissingPermission")
    fun getCarrierType(context: Context?): Int {
        // Here 0 means both "not yet read" and "unknown". With a null context, no READ_PHONE_STATE
        // grant, an unlisted operator code or an exception, the result stays 0 and the SIM is
        // queried again on the next call.
        if (carrierType == 0) {
            val carrierTypeUnknown = 0
            carrierType = carrierTypeUnknown
            try {
                if (context != null
                    && PermissionUtils.checkPermission(
                        context,
                        Manifest.permission.READ_PHONE_STATE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    val manager =
                        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    // simOperator is the SIM's MCC+MNC string. For example, "46001" gives 2, and
                    // any code not listed below falls through to unknown.
                    val simOperator = manager.simOperator
                    carrierType = when (simOperator) {
                        "46000", "46002", "46004", "46007", "46008" -> {
                            1 // CHINA_MOBILE
                        }

                        "46001", "46006", "46009" -> {
                            2 // CHINA_UNICOM
                        }

                        "46003", "46005", "46011" -> {
                            3 // CHINA_TELECOM
                        }

                        "46020" -> {
                            4
                        }

                        else -> {
                            carrierTypeUnknown
                        }

                    }
                }
            } catch (t: Throwable) {
                // NOOP
            }
        }
        return carrierType
    }

    fun getBrand(): String {
        if (TextUtils.isEmpty(brand)) {
            brand = Build.BRAND
        }
        return brand
    }

    fun getUiModeType(context: Context?): Int {
        // After the first call this is 3 for a television UI mode and 0 otherwise, including when
        // the context is null. The first result is therefore fixed for the life of the process,
        // even if that call had no context.
        if (uiModeType == -1) {
            uiModeType = run {
                val uiModeTypeNormal = 0
                val uiMode = context?.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager?

                if (uiMode?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
                    // Returns from the run block, not from the function, so 3 is the value stored
                    // in uiModeType.
                    return@run 3
                } else {
                    uiModeTypeNormal
                }
            }

        }
        return uiModeType
    }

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

    @Synchronized
    fun getBootTimeMillis(): Long {
        try {
            // Any value of 0 or more, whether parsed or estimated, is returned without starting a
            // new process.
            if (bootTimeMillis > -1) {
                return bootTimeMillis
            }
            // Starts cat as a child process and scans every line of /proc/stat for the btime line,
            // which holds the boot time in whole seconds since the epoch.
            val exec = Runtime.getRuntime().exec("cat /proc/stat")
            InputStreamReader(exec.inputStream).use { inputStreamReader ->
                BufferedReader(inputStreamReader).use { reader ->
                    reader.readLines().forEach {
                        if (it.startsWith("btime")) {
                            // "btime 1000" splits into ["btime", "1000"] and is stored as 1000000
                            // ms. A non-numeric second field, such as the empty string produced by
                            // a double space, stores -1 instead.
                            val split = it.split(" ")
                            if (split.size >= 2) {
                                bootTimeMillis = split[1].toLongOrNull()?.let {
                                    it * 1000L
                                } ?: -1L
                            }
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            Logger2.logException(t)
        }
        // If /proc/stat gave nothing usable, boot time is estimated as wall-clock now minus time
        // since boot. For example, 5,000,000 ms minus 1,000,000 ms elapsed gives 4,000,000.
        // Because this value is cached, the estimate is never refreshed.
        if (bootTimeMillis == -1L) {
            bootTimeMillis = System.currentTimeMillis() - SystemClock.elapsedRealtime()
        }
        return bootTimeMillis
    }

    fun getBuildTime(): String {
        if (TextUtils.isEmpty(buildTime)) {
            buildTime = Build.TIME.toString()
        }
        return buildTime
    }

    @Synchronized
    fun getBootInitTime(): Long {
        try {
            if (bootInitTime > -1) {
                return bootInitTime
            }
            // SystemProperties is looked up by reflection. Its static getLong(String, long) is
            // invoked with a null receiver and -1 as the default, so -1 means the property is
            // absent.
            val systemPropertiesClazz =
                Class.forName("android.os.SystemProperties")
            val getLongMethod =
                systemPropertiesClazz.getMethod(
                    "getLong",
                    String::class.java,
                    Long::class.javaPrimitiveType
                )
            bootInitTime = getLongMethod.invoke(null, "sys.boot.init_time", -1L) as Long
            if (bootInitTime == -1L) {
                bootInitTime = getLongMethod.invoke(null, "ro.runtime.firstboot", -1L) as Long
            }
        } catch (t: Throwable) {
            Logger2.logException(t)
        }

        // Stores 0 when neither property is present or reflection throws. Because 0 passes the
        // cache check, the lookup is never retried.
        if (bootInitTime == -1L) {
            bootInitTime = 0L
        }
        return bootInitTime
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @Synchronized
    fun getDataAccessTime(): String {
        // Formats the last access time of /data/data as "seconds.fraction". Below API 27 only
        // whole seconds are read, so ".0" is appended, as in "1234.0". From API 27 the nanoseconds
        // are appended as is, without zero padding, as in "1234.5000000".
        if (TextUtils.isEmpty(dataAccessTime)) {
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                    val stat = Os.stat("/data/data")
                    dataAccessTime = "${stat.st_atime}.0"
                } else {
                    val stat = Os.stat("/data/data")
                    val st_atim = stat.st_atim
                    dataAccessTime = "${st_atim.tv_sec}.${st_atim.tv_nsec}"
                }
            } catch (t: Throwable) {
                // On failure the field stays empty, so the next call stats the directory again.
                Logger2.logException(t)
            }
        }
        return dataAccessTime
    }

    fun getScreenWidth(context: Context?): Int {
        try {
            // A null context or missing metrics leaves 0, so a later call that has a context fills
            // it in. Once the field is set, the first value is kept even if the display size or
            // orientation changes.
            if (screenWidth == 0) {
                screenWidth = context?.resources?.displayMetrics?.widthPixels ?: 0
            }
        } catch (t: Throwable) {
            Logger2.logException(t)
        }
        return screenWidth
    }

    fun getScreenHeight(context: Context?): Int {
        try {
            if (screenHeight == 0) {
                screenHeight = context?.resources?.displayMetrics?.heightPixels ?: 0
            }
        } catch (t: Throwable) {
            Logger2.logException(t)
        }
        return screenHeight
    }


    fun getDensityDpi(context: Context?): Int {
        try {
            // Same rule as the width and height: 0 means unread, and the first non-zero value is
            // kept.
            if (densityDpi == 0) {
                densityDpi = context?.resources?.displayMetrics?.densityDpi ?: 0
            }
        } catch (t: Throwable) {
            Logger2.logException(t)
        }
        return densityDpi
    }

    fun getManufacturer(): String {
        if (TextUtils.isEmpty(manufacturer)) {
            manufacturer = Build.MANUFACTURER
        }
        return manufacturer
    }

    @Synchronized
    fun getBootId(): String {
        // The kernel generates a new random boot_id at each boot. Its first line is trimmed and
        // cached. If the file is missing or reading it throws, the field stays empty and is read
        // again on the next call.
        if (TextUtils.isEmpty(bootId)) {
            try {
                val bootIdFile = File("/proc/sys/kernel/random/boot_id")
                if (bootIdFile.exists()) {
                    FileInputStream(bootIdFile).use { stream ->
                        stream.bufferedReader(Charsets.UTF_8).use { reader ->
                            bootId = reader.readLine().trim()
                        }
                    }
                }
            } catch (t: Throwable) {
                Logger2.logException(t)
            }
        }
        return bootId
    }
}
