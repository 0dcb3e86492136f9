package com.sydalix.gmcg_flutter.utils

import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings

object Utils {

    /** The system screen brightness, 0..255. */
    fun getScreenBrightness(context: Context): Int {
        return Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 0)
    }

    fun isQQInstalled(context: Context): Boolean = isInstalled(context, "com.tencent.mobileqq")

    fun isWeChatInstalled(context: Context): Boolean = isInstalled(context, "com.tencent.mm")

    private fun isInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
