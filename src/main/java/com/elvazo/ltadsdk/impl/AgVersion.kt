package com.elvazo.ltadsdk.impl

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/** The version code of the Huawei AppGallery client, or "" when it isn't installed. */
object AgVersion {
    private const val AG_PACKAGE = "com.huawei.appmarket"

    fun getCode(context: Context?): String {
        context ?: return ""
        return try {
            val info = if (Build.VERSION.SDK_INT >= 33) {
                context.packageManager.getPackageInfo(AG_PACKAGE, PackageManager.PackageInfoFlags.of(0))
            } else {
                context.packageManager.getPackageInfo(AG_PACKAGE, 0)
            }
            info.longVersionCode.toString()
        } catch (e: Throwable) {
            ""
        }
    }
}
