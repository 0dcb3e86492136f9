package com.elvazo.ltadsdk.impl

import android.content.Context
import android.net.ConnectivityManager

/** Whether the current connection is one a download may use (allowNetType 0 any, 1 Wi-Fi only). */
object NetworkChecker {
    @Suppress("DEPRECATION")
    fun isNetworkTransportType(context: Context, allowNetType: Int): Boolean {
        if (allowNetType == 0) return true
        return try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            cm.activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI
        } catch (e: Throwable) {
            SdkLogger.logException(e)
            false
        }
    }
}
