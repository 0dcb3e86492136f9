/*
 * Starts the system package installer for a downloaded APK and records what it needs to match the
 * install later. install reads the archive's package name and first signature and stores an
 * underscore-joined record under a key built from the package name. It then sends the installer
 * intent through a PendingIntent with a content URI from AdFileProvider. getInstallInfo reads that
 * record back by package name and parses it into an InstallInfo. The two methods must agree on the
 * record format.
 */
package com.sy.adsdk.internal

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import com.sy.adsdk.core.AdFileProvider
import com.sy.adsdk.core.download.SYDownloadTask
import java.io.File

object PackageInstaller {
    fun install(context: Context?, task: SYDownloadTask, function: (() -> Unit)?): Boolean {
        val apkFile = File(task.filePath)
        // Returns false with no side effects when the file is missing or there is no context.
        if (!apkFile.exists() || context == null) return false
        try {
            val pm = context.packageManager
            // API 33 and later need the PackageInfoFlags overload; an archive the package manager
            // cannot parse gives null and install returns false.
            val pkgInfo = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pm.getPackageArchiveInfo(
                    task.filePath,
                    PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNATURES.toLong()),
                )
            } else {
                @Suppress("DEPRECATION")
                pm.getPackageArchiveInfo(task.filePath, PackageManager.GET_SIGNATURES)
            }) ?: return false
            val packageName = pkgInfo.packageName
            // Uses "" when the archive has no signatures.
            val signature = pkgInfo.signatures?.takeIf { it.isNotEmpty() }?.get(0)?.toCharsString() ?: ""
            // getInstallInfo splits this on "_" by position. The field order must match it, and
            // the fields before the file path must contain no underscore.
            val info = "${task.downloadId}_$signature" +
                "_${task.notificationId}" +
                "_${task.requestId}" +
                "_${task.filePath}"
            // Because the key holds the package name, a later install of the same package
            // overwrites the earlier record.
            PreferenceStore.put(context, "will_install_app_info_$packageName", info, "sp_ad_install")
            val intent = buildInstallIntent(context, apkFile)
            intent.putExtra("install_uuid", task.downloadId)
            // Request code 0 with FLAG_UPDATE_CURRENT means each call reuses one PendingIntent and
            // replaces its extras with this install's data.
            PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            ).send()
            // The callback runs only after the intent was sent without throwing.
            function?.invoke()
            return true
        } catch (e: Throwable) {
            Logger.logException(e)
        }
        return false
    }

    fun buildInstallIntent(context: Context, file: File): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        // Assigning flags replaces any earlier flags; NEW_TASK is added after, because the context
        // may not be an Activity.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

        // The URI comes from AdFileProvider with an authority built from the app's package name,
        // and read permission is granted through the intent flag.
        val uri = AdFileProvider.getProvider(
            context,
            "${context.packageName}.sysdkFileProvider",
        ).getUri(file)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        return intent
    }

    fun getInstallInfo(context: Context?, pkgName: String): InstallInfo? {
        try {
            val info = PreferenceStore.getValue(
                context,
                "will_install_app_info_$pkgName",
                "",
                "sp_ad_install",
            ) as String?
            if (info != null && info.contains("_")) {
                // The request id and the apk path may both contain "_", so only the first three separators are split.
                val infoArray = info.split("_", limit = 4)
                // A record with fewer than four parts throws here, and the catch turns that into
                // null.
                val rest = infoArray[3]
                // For example, "d1_sig_5_req_1_/data/a.apk" splits to rest "req_1_/data/a.apk";
                // "_/" is found at index 5, so requestId is "req_1" and filePath is "/data/a.apk".
                // Without "_/", the first "_" is used, and if rest has no "_" the substring throws
                // and null is returned.
                val sep = rest.indexOf("_/").takeIf { it >= 0 } ?: rest.indexOf("_")
                return InstallInfo().also { installInfo ->
                    installInfo.downloadId = infoArray[0]
                    installInfo.signature = infoArray[1]
                    // A notificationId that is not numeric becomes 0.
                    installInfo.notificationId = infoArray[2].toIntOrNull() ?: 0
                    installInfo.requestId = rest.substring(0, sep)
                    installInfo.filePath = rest.substring(sep + 1)
                }
            }
        } catch (e: Throwable) {
            Logger.logException(e)
        }
        return null
    }

    /**
     * Holds the parsed install record; its fields keep these defaults only when created outside
     * getInstallInfo.
     */
    class InstallInfo {
        var notificationId = 0
        var downloadId = ""
        var signature = ""
        var requestId = ""
        var filePath = ""
    }
}
