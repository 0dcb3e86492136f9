/*
 * Reads facts about the host app and other installed packages through PackageManager and
 * ActivityManager. Most results are kept in fields of this singleton so later calls skip the
 * system query. The app label, version name and process name use an empty string to mean "not yet
 * read", so an empty result is queried again on every call; the HWID version stores "0" instead to
 * remember a failed lookup. Most methods catch throwables, log them through SdkLogger and return
 * an empty string, null or the cached value instead of throwing. getPackageInfo2 is the shared
 * lookup behind isPackageInstalled and getPackageVersionName.
 */
package com.elvazo.ltadsdk.impl

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.text.TextUtils
import java.util.concurrent.ConcurrentHashMap

object PackageUtils {
    // 版本信息缓存
    @JvmField var cachedVersionName = ""
    @JvmField var cachedAppLabel = ""
    /**
     * Null or empty means not yet looked up; "0" means a lookup was made and failed, and callers
     * then receive an empty string.
     */
    @JvmField var cachedHwidVersion: String? = null
    /**
     * Zero means not yet read. A failed lookup leaves it at 0, so the next call tries again.
     */
    @JvmField var cachedFirstInstallTime: Long = 0
    /** Per-package results, dropped when a package is added or removed. */
    val pkgCache = java.util.concurrent.ConcurrentHashMap<String, Any>()
    @JvmField var cachedProcessName = ""

    // 包信息缓存
    @JvmField var packageInfoCache = ConcurrentHashMap<String, PackageInfo>()

    /**
     * 检查指定包名是否已安装
     */
    fun isPackageInstalled(context: Context?, packageName: String?): Boolean {
        if (TextUtils.isEmpty(packageName)) return false

        // The !! cannot fail here because TextUtils.isEmpty is true for null. A package counts as
        // installed when its PackageInfo lookup succeeds, so a null context also gives false.
        return getPackageInfo2(context, packageName!!) != null
    }

    /**
     * 获取应用显示名称
     */
    fun getAppLabel(context: Context?): String {
        try {
            if (TextUtils.isEmpty(this.cachedAppLabel) && context != null) {
                val packageManager = context.packageManager
                // Android 13 (TIRAMISU) and later use the ApplicationInfoFlags overload; older
                // versions take plain int flags.
                val applicationInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    packageManager.getApplicationInfo(
                        context.packageName,
                        PackageManager.ApplicationInfoFlags.of(0)
                    )
                } else {
                    packageManager.getApplicationInfo(context.packageName, 0)
                }
                this.cachedAppLabel = packageManager.getApplicationLabel(applicationInfo).toString()
            }
            return this.cachedAppLabel
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
        // Reached only when the lookup threw.
        return ""
    }

    /**
     * 获取当前应用包名
     */
    fun getPackageName(context: Context?): String {
        return context?.packageName ?: ""
    }

    /**
     * 获取当前应用版本名称
     */
    fun getVersionName(context: Context?): String {
        try {
            if (TextUtils.isEmpty(this.cachedVersionName) && context != null) {
                val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                this.cachedVersionName = pInfo.versionName ?: ""
            }
            return this.cachedVersionName
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
        return ""
    }

    /**
     * 获取进程名
     */
    fun getProcessName(context: Context?): String {
        try {
            // A cached name is returned even when context is null.
            if (this.cachedProcessName.isNotEmpty()) {
                return this.cachedProcessName
            }
            if (context == null) return ""
            val pid = Process.myPid()
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            var processName = ""
            // If no entry matches this pid the name stays empty, so the next call scans the list
            // again.
            for (process in am.runningAppProcesses) {
                if (process.pid == pid) {
                    processName = process.processName
                    break
                }
            }
            this.cachedProcessName = processName
        } catch (_: Throwable) {

        }
        return this.cachedProcessName
    }

    /**
     * 获取 com.huawei.hwid 的版本号（仅华为、荣耀设备）
     */
    fun getHwidVersionCode(context: Context?): String {
        if (context == null) return ""

        // Only Huawei or Honor ROMs, as reported by RomInfoProvider, look up the package; every
        // other ROM gets an empty string without a query.
        if (RomInfoProvider.ROM_HUAWEI[0] == RomInfoProvider.getRomInfo().name ||
            RomInfoProvider.ROM_HONOR[0] == RomInfoProvider.getRomInfo().name
        ) {
            if (!TextUtils.isEmpty(this.cachedHwidVersion)) {
                // The "0" marker from an earlier failed lookup is turned back into an empty
                // string.
                return if (this.cachedHwidVersion == "0") "" else (this.cachedHwidVersion ?: "")
            }

            try {
                val hwidPkgInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.packageManager.getPackageInfo(
                        "com.huawei.hwid", PackageManager.PackageInfoFlags.of(
                            PackageManager.GET_META_DATA.toLong()
                        )
                    )
                } else {
                    context.packageManager.getPackageInfo(
                        "com.huawei.hwid",
                        PackageManager.GET_META_DATA
                    )
                }

                // Android P and later read longVersionCode, which also carries the major version
                // code; older versions read the int versionCode.
                this.cachedHwidVersion = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    hwidPkgInfo.longVersionCode.toString()
                } else {
                    hwidPkgInfo.versionCode.toString()
                }
            } catch (e: PackageManager.NameNotFoundException) {
                SdkLogger.logException(e)
            } catch (e: Throwable) {
                SdkLogger.logException(e)
            }

            // Storing "0" after a failure makes later calls return an empty string at once instead
            // of querying again.
            if (TextUtils.isEmpty(this.cachedHwidVersion)) {
                this.cachedHwidVersion = "0"
            }

            return this.cachedHwidVersion ?: ""
        }
        return ""
    }

    /**
     * Returns the first signing signature as a hex character string. It returns null for a missing
     * package or one with no signatures. Only NameNotFoundException is caught here.
     */
    fun getSigningSignature(context: Context?, packageName: String): String? {
        try {
            val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context!!.packageManager.getPackageInfo(
                    packageName,
                    PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNATURES.toLong())
                )
            } else {
                context!!.packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNATURES
                )
            }

            if (packageInfo?.signatures == null || packageInfo.signatures!!.size == 0) {
                return null
            }

            return packageInfo.signatures!![0].toCharsString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * 获取应用首次安装时间
     */
    fun getFirstInstallTime(context: Context?): Long {
        // The cached value is returned even for a null context. With no cache, a null context
        // gives -1, while a failed lookup returns 0.
        if (cachedFirstInstallTime != 0L) return cachedFirstInstallTime
        if (context == null) return -1L

        try {
            cachedFirstInstallTime =
                context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        } catch (_: Throwable) {

        }

        return cachedFirstInstallTime
    }


    /**
     * 获取指定包名的版本名称（带缓存）
     */
    fun getPackageVersionName(context: Context?, packageName: String?): String? {
        try {
            if (TextUtils.isEmpty(packageName)) return ""
            // A cache hit returns that entry's versionName, which may itself be null. A miss
            // queries getPackageInfo2 and stores only found packages, so absent packages are
            // queried on each call.
            if (packageInfoCache.containsKey(packageName)) {
                val pInfo: PackageInfo? = packageInfoCache[packageName]
                if (pInfo != null) {
                    return pInfo.versionName
                }
            }
            val pInfo = getPackageInfo2(context, packageName!!)
            if (pInfo != null) {
                packageInfoCache[packageName] = pInfo
                return pInfo.versionName
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
        return ""
    }

    /**
     * 获取包信息
     */
    fun getPackageInfo2(context: Context?, pgkName: String): PackageInfo? {
        // A null context returns null without logging. A failure such as a package that is not
        // installed is logged and also gives null.
        context ?: return null
        return runCatching {
            val pm = context.packageManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pm.getPackageInfo(pgkName, PackageManager.PackageInfoFlags.of(0))
            } else {
                pm.getPackageInfo(pgkName, 0)
            }
        }.onFailure {
            SdkLogger.logException(it)
        }.getOrNull()
    }
}
