/*
 * Reads package-manager and process facts about the host app and other installed packages. Each
 * result is kept in a field of this singleton so later calls skip the system lookup. Most caches
 * treat an empty string or zero as "not loaded yet", so a lookup that yields an empty value is
 * repeated on the next call. getPackageInfo is the shared lookup behind isPackageInstalled and
 * getPackageVersion, and it turns every failure into null. getHuaweiVersionCode adds a "0"
 * sentinel so that a failed lookup is not retried.
 */
package com.sy.adsdk.internal

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.text.TextUtils
import java.util.concurrent.ConcurrentHashMap

/**
 * 应用信息工具类，提供应用信息获取功能（带缓存）
 */

public object AppInfo {
    private var versionName: String = ""
    private var appName: String = ""

    fun isPackageInstalled( context: Context?, pkgName: String?): Boolean {
        if (TextUtils.isEmpty(pkgName)) {
            return false
        }
        // Absence is inferred from getPackageInfo returning null, which also happens for a null
        // context or any other lookup failure.
        return getPackageInfo(context,pkgName!!) != null
    }

    /**
     * 获取应用名称
     * @param context Context 对象
     * @return 应用名称，失败时返回空字符串
     */
    fun getAppName(context: Context?): String {
        try {
            // The label is fetched only while the cache is empty. A null context with an empty
            // cache skips the lookup and returns the still-empty cached value.
            if (TextUtils.isEmpty(appName) && context != null) {
                val packageManager = context.packageManager
                val applicationInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // API 33+: 使用新的 ApplicationInfoFlags
                    packageManager.getApplicationInfo(
                        context.packageName,
                        PackageManager.ApplicationInfoFlags.of(0)
                    )
                } else {
                    // API 32 及以下: 使用传统方式
                    @Suppress("DEPRECATION")
                    packageManager.getApplicationInfo(context.packageName, 0)
                }
                appName = packageManager.getApplicationLabel(applicationInfo).toString()
            }
            return appName
        } catch (e: Throwable) {
            Logger.instance.logException(e)
        }
        return ""
    }

    fun getPackageName(context: Context?): String {
        return if (context != null && context.packageName != null) {
            context.packageName
        } else ""
    }

    /**
     * 获取应用版本名称
     * @param context Context 对象
     * @return 版本名称，失败时返回空字符串
     */
    fun getVersionName(context: Context?): String {
        try {
            if (TextUtils.isEmpty(versionName) && context != null) {
                // A null versionName is stored as "", which leaves the cache empty so the lookup
                // runs again on the next call.
                versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
            }
            return versionName
        } catch (e: Throwable) {
            Logger.instance.logException(e)
        }
        return ""
    }

    private var processName: String = ""

    fun getProcessName(context: Context?): String {
        try {
            if (processName.length > 0) {
                return processName
            }
            if (context == null) return ""
            val pid = Process.myPid()
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // The first process with this pid fills the cache. If none matches, or the process
            // list is null and the loop throws into the catch, the cache stays "" and the scan
            // repeats next time.
            for (info in am.runningAppProcesses) {
                if (info.pid == pid) {
                    processName = info.processName
                    break
                }
            }
        } catch (ex: Throwable) {
            // 获取失败时返回已缓存的值
        }
        return processName
    }

    /**
     * Three states: null means never queried, "0" means queried with no usable result, and any
     * other value is the cached version code.
     */
    private var huaweiVersionCode: String? = null

    /**
     * 获取华为帐号服务（com.huawei.hwid）的版本号，仅在匹配的 ROM 上获取
     * @param context Context 对象
     * @return 版本号，失败时返回空字符串
     */
    fun getHuaweiVersionCode(context: Context?): String {
        var vcode: String = ""
        // A lookup happens only when the current ROM name equals the first entry of
        // SdkConfig.romNames or of romNamesFallback. Otherwise, or with a null context, "" is
        // returned and nothing is cached.
        if (context != null && (SdkConfig.romNames[0] == SdkConfig.getRomInfo().romName || SdkConfig.romNamesFallback[0] == SdkConfig.getRomInfo().romName)) {
            if (!TextUtils.isEmpty(huaweiVersionCode)) {
                vcode = huaweiVersionCode!!
                if (vcode == "0") {
                    return ""
                }
                return vcode
            }
            try {
                val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.getPackageManager().getPackageInfo(
                        "com.huawei.hwid",
                        PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                    )
                } else {
                    @Suppress("DEPRECATION")
                    context.getPackageManager().getPackageInfo("com.huawei.hwid", PackageManager.GET_META_DATA)
                }

                // From API 28 longVersionCode is used, which also carries versionCodeMajor in its
                // upper 32 bits; older releases read the deprecated int versionCode.
                vcode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    packageInfo.longVersionCode.toString()
                } else {
                    @Suppress("DEPRECATION")
                    packageInfo.versionCode.toString()
                }
                huaweiVersionCode = vcode
            } catch (ex: PackageManager.NameNotFoundException) {
                Logger.instance.logException(ex)
            } catch (throwable: Throwable) {
                Logger.instance.logException(throwable)
            }
            // Example: if the package is missing, NameNotFoundException is logged, the field stays
            // null and then becomes "0", and this call returns "". Later calls return "" at the
            // cached-"0" check without querying. A real version code of 0 is also reported as "".
            if (TextUtils.isEmpty(huaweiVersionCode)) {
                //兼容空字符串不再获取，以免浪费不必要的cpu
                huaweiVersionCode = "0"
            }
            vcode = if (huaweiVersionCode != null && huaweiVersionCode != "0") huaweiVersionCode!! else ""
        }
        return vcode
    }

    /**
     * 获取应用签名
     *
     * @param context Context 对象
     * @param packageName 包名
     * @return 应用签名，失败时返回 null
     */
    fun getSignature(context: Context?, packageName: String): String? {
        // Not cached, so each call queries the package manager. A null context throws at !! and,
        // like any other failure, is printed and yields null.
        var signature: String? = null
        try {
            val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // API 33+: 使用新的 PackageInfoFlags
                context!!
                    .packageManager
                    .getPackageInfo(
                        packageName,
                        PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNATURES.toLong())
                    )
            } else {
                // API 32 及以下: 使用传统方式
                @Suppress("DEPRECATION")
                context!!
                    .packageManager
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            }

            // Get all signatures from the package
            val signatures = packageInfo.signatures
            if (signatures == null || signatures.size == 0) {
                return null
            }

            // Only the first signer is returned, in the hex-character form produced by
            // Signature.toCharsString.
            signature = signatures[0].toCharsString()
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return signature
    }

    private var firstInstallTime: Long = 0

    fun getFirstInstallTime(context: Context?): Long {
        // 0 marks "not loaded". A null context returns -1 without caching, and a failed lookup
        // leaves 0 so it is retried on the next call.
        if (firstInstallTime != 0L) {
            return firstInstallTime
        }
        if (context == null) {
            return -1
        }
        try {
            firstInstallTime = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        } catch (ignore: Throwable) {
            // 获取失败时返回已缓存的值
        }
        return firstInstallTime
    }

    /**
     * 缓存已获取的包信息，避免重复查询
     */
    private val packageInfoCache = ConcurrentHashMap<String, PackageInfo>()

    /**
     * 获取指定应用的版本名称
     * @param context Context 对象
     * @param pkgName 包名
     * @return 版本名称，失败时返回空字符串
     */
    fun getPackageVersion(context: Context?, pkgName: String?): String? {
        try {
            if (TextUtils.isEmpty(pkgName)) {
                return ""
            }
            val cacheKey = pkgName!!

            // 优先从缓存中读取（命中缓存直接返回，避免查询包信息）
            if (packageInfoCache.containsKey(cacheKey)) {
                val cachedInfo = packageInfoCache.get(cacheKey)
                if (cachedInfo != null) {
                    // PackageInfo.versionName can be null, so this method may return null despite
                    // its empty-string fallbacks.
                    return cachedInfo.versionName
                }
            }

            // 缓存未命中，查询包信息
            val packageInfo = getPackageInfo(context, pkgName!!)
            // Only successful lookups are cached, so a missing package is queried on every call.
            // Cached entries are never removed here, so a package upgraded after its first lookup
            // keeps reporting the earlier versionName.
            if (packageInfo != null) {
                // 缓存结果
                packageInfoCache[cacheKey] = packageInfo
                return packageInfo.versionName
            }
        } catch (e: Throwable) {
            Logger.instance.logException(e)
        }
        return ""
    }

    /**
     * 辅助方法：获取包信息，失败时返回 null
     */
    fun getPackageInfo(context: Context?, pgkName: String): PackageInfo? {
        // Flags are 0, so only basic fields are filled. A null context short-circuits to null
        // without logging, while any lookup error, including a package that is not installed, is
        // logged and turned into null.
        return if(context==null) null else try {
            val pm = context.packageManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // API 33+: 使用新的 PackageInfoFlags
                pm.getPackageInfo(pgkName, PackageManager.PackageInfoFlags.of(0))
            } else {
                // API 32 及以下: 使用传统方式
                @Suppress("DEPRECATION")
                pm.getPackageInfo(pgkName, 0)
            }
        } catch (e: Throwable) {
            Logger.instance.logException(e)
            null
        }
    }

}
