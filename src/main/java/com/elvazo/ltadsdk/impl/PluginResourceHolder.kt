package com.elvazo.ltadsdk.impl

import android.content.Context
import android.content.res.Resources

/**
 * The resources of a plugin APK, read from its file.
 */
class PluginResourceHolder(private val apkPath: String, context: Context) {
    val resources: Resources? = try {
        val info = context.packageManager.getPackageArchiveInfo(apkPath, 0)?.applicationInfo
        info?.let {
            it.sourceDir = apkPath
            it.publicSourceDir = apkPath
            context.packageManager.getResourcesForApplication(it)
        }
    } catch (e: Throwable) {
        SdkLogger.logException(e)
        null
    }
}
