package com.elvazo.ltadsdk.impl

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/**
 * The current connection type ("wifi", "mobile" or "" when offline), refreshed on connectivity
 * broadcasts and on request.
 */
class NetConnectObserver {
    lateinit var context: Context

    @Volatile
    var connType: String = ""

    inner class ConnectivityReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context?, intent: Intent?) {
            refresh()
        }
    }

    @Suppress("DEPRECATION")
    fun refresh() {
        connType = try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = cm.activeNetworkInfo
            when {
                info == null || !info.isConnected -> ""
                info.type == ConnectivityManager.TYPE_WIFI -> "wifi"
                else -> "mobile"
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
            ""
        }
    }

    companion object {
        val instance: NetConnectObserver by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetConnectObserver() }
    }
}
