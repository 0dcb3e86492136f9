package com.elvazo.ltadsdk.impl

import android.content.Context
import android.content.pm.PackageManager
import android.os.Process

object PermissionChecker {
    /** PackageManager.PERMISSION_GRANTED (0) when the app holds the permission. */
    fun check(context: Context?, permission: String): Int {
        context ?: return PackageManager.PERMISSION_DENIED
        return try {
            context.checkPermission(permission, Process.myPid(), Process.myUid())
        } catch (e: Throwable) {
            SdkLogger.logException(e)
            PackageManager.PERMISSION_DENIED
        }
    }
}
