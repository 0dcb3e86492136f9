/*
 * Provides two device checks: whether a stored brand list allows this device's brand, and whether
 * the active network is validated and uses a requested transport.
 */
package com.elvazo.ltadsdk.impl

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.text.TextUtils
import java.util.Locale

object NetworkUtils {
    /**
     * An empty or unreadable stored string gives false and "all" gives true. Anything else is a
     * substring match on the lowercase brand, so brand "foo" passes for "bar,foo" and also for
     * "foobar".
     */
    fun isBrandAllowed(context: Context?): Boolean {
        val apst = try {
            PreferenceStore.get(context, "fuc_lis_apsta", "") as String? ?: ""
        } catch (e: Throwable) {
            SdkLogger.logException(e)
            ""
        }
        try {
            val brand = Build.BRAND.lowercase(Locale.getDefault())
            SdkLogger.logIfEnabled("apst=$apst, brand=$brand")
            if (TextUtils.isEmpty(apst)) {
                return false
            }
            if (TextUtils.equals(apst, "all")) {
                return true
            }
            return apst.contains(brand)
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
        return false
    }

    /**
     * Returns false without a context, an active network, its capabilities or validation. So a
     * connected but unvalidated Wi-Fi network fails even for type 0.
     */
    fun isNetworkTransportType(context: Context?, type: Int): Boolean {
        if (context == null) {
            return false
        }
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (cm.activeNetwork == null) {
            return false
        }
        val activeNetwork = cm.getNetworkCapabilities(cm.activeNetwork)
        if (activeNetwork != null && activeNetwork.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            // 0 asks for Wi-Fi, 1 for cellular; any other type only needs a validated network
            return when (type) {
                0 -> activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                1 -> activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                else -> true
            }
        }
        return false
    }
}
