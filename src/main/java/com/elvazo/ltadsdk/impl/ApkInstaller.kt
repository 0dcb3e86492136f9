/*
 * Opens the system installer for a downloaded APK and records, by package name, which download it
 * came from. installApk reads the archive's package name and first signature. It saves them as one
 * underscore-joined string in the sp_ad_install store, then sends the intent built by
 * buildInstallIntent. getInstallInfo splits that string back into an InstallInfo, so both methods
 * must keep the same field order.
 */
package com.elvazo.ltadsdk.impl

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import com.elvazo.ltadsdk.core.AdFileProvider
import com.elvazo.ltadsdk.core.download.SYDownloadTask
import java.io.File

internal object ApkInstaller {

    /**
     * 存储的key 包名
     * APP_INFO_PREFIX + pkgName
     */
    private const val APP_INFO_PREFIX = "will_install_app_info_"

    /**
     * Returns true only once the intent has been sent. A missing file, null context, unreadable
     * archive or any exception returns false, and aftAction is not called.
     */
    fun installApk(
        context: Context?,
        task: SYDownloadTask,
        aftAction: (() -> Unit)?
    ): Boolean {
        val targetFile = File(task.filePath)
        if (!targetFile.exists() || context == null) {
            return false
        }
        return try {
            val pm = context.packageManager
            // The PackageInfoFlags overload exists only from API 33, and older releases take the
            // int flags.
            val packageInfo = if (Build.VERSION.SDK_INT >= 33) {
                pm.getPackageArchiveInfo(
                    task.filePath,
                    PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNATURES.toLong())
                )
            } else {
                pm.getPackageArchiveInfo(task.filePath, PackageManager.GET_SIGNATURES)
            }
            if (packageInfo == null) return false
            val pkgName = packageInfo.packageName
            // Only the first signer's certificate string is kept; an empty or null signature array
            // gives an empty string.
            val signine = packageInfo.signatures?.let {
                if (it.isNotEmpty()) it[0].toCharsString() else ""
            } ?: ""

            // 下载id_签名_通知id_请求id_apk路径
            var content = "${task.downloadId}_${signine}_${task.notificationId}_${task.requestId}_${task.filePath}"
            PreferenceStore.put(context, APP_INFO_PREFIX + pkgName, content, "sp_ad_install")

            val installIntent = ApkInstaller.buildInstallIntent(context, targetFile)
            installIntent.putExtra("install_uuid", task.downloadId)
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // extras. A mutability flag is mandatory from API 31.
            PendingIntent.getActivity(
                context,
                0,
                installIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            ).send()
            aftAction?.invoke()
            true
        } catch (e: Throwable) {
            SdkLogger.logException(e)
            false
        }
    }

    fun getInstallInfo(context: Context?, pkgName: String): InstallInfo? {
        var installInfo: InstallInfo? = null
        try {
            val content = PreferenceStore.get(context, APP_INFO_PREFIX + pkgName, "", "sp_ad_install") as String?
            if (content != null && content.contains("_")) {
                // The request id and the apk path may both contain "_", so only the first three separators are split.
                val components = content.split("_", limit = 4)
                // With fewer than four parts the indexing throws and the catch returns null. A
                // non-numeric notification id becomes 0.
                installInfo = InstallInfo()
                installInfo.downloadId = components[0]
                installInfo.signature = components[1]
                installInfo.notificationId = components[2].toIntOrNull() ?: 0
                val rest = components[3]
                // Example: rest "req_a_/data/x_y.apk" has "_/" at index 5, so requestId is "req_a"
                // and the path is "/data/x_y.apk". Without "_/" the first underscore splits, and
                // with no underscore substring throws and the result is null.
                val sep = rest.indexOf("_/").takeIf { it >= 0 } ?: rest.indexOf("_")
                installInfo.requestId = rest.substring(0, sep)
                installInfo.filePath = rest.substring(sep + 1)
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
            // 解析失败时不返回不完整的数据
            installInfo = null
        }
        return installInfo
    }

    fun buildInstallIntent(context: Context, targetFile: File): Intent {
        val installIntent = Intent(Intent.ACTION_VIEW)
        // Read permission lets the installer open the content URI. setFlags replaces all flags, so
        // NEW_TASK must be added after it; NEW_TASK allows starting from a non-Activity context.
        installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        val fileUri = AdFileProvider.getPathStrategy(context, "${context.packageName}.sysdkFileProvider").getUriForFile(targetFile)

        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        installIntent.setDataAndType(fileUri, "application/vnd.android.package-archive")
        return installIntent
    }

    internal class InstallInfo {
        var notificationId: Int = 0

        var downloadId: String = ""
        var signature: String = ""
        var requestId: String = ""
        var filePath: String = ""
    }
}
