/*
 * Checks network state through the system connectivity service and compares the device brand with
 * a brand list kept in stored preferences. hasTransport requires a validated active network, then
 * checks for WiFi or cellular when given code 0 or 1. isBrandAllowed reads the stored list and
 * matches the lowercased brand against it.
 */
package com.sy.adsdk.internal

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.text.TextUtils
import java.util.Locale

object NetworkUtils {

    fun hasTransport(context: Context?, transport: Int): Boolean {
        context ?: return false
        // 获取ConnectivityManager实例
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Without an active network the check fails, whatever transport is asked for.
        if (connectivityManager.activeNetwork == null) {
            return false
        }
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
        // 使用hasCapability检查是否联网
        if (!networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            // An unvalidated network counts as offline even when the transport matches.
            return false
        }

        // 0 表示 WiFi，1 表示蜂窝网络，其他值视为已联网即可
        return when (transport) {
            0 -> networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            1 -> networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            else -> true
        }
    }

    /**
     * 判断当前手机品牌是否在配置允许的品牌中
     */
    fun isBrandAllowed(context: Context?): Boolean {
        var apst: String = ""
        try {
            // A read failure leaves the list empty, and an empty list makes the check return
            // false.
            apst = PrefsReader.getValue(context, "fuc_lis_apsta", "") as String? ?: ""
        } catch (e: Throwable) {
            LogUtils.loge(e)
        }
        try {
            val deviceBrand = Build.BRAND.lowercase(Locale.getDefault())
            LogUtils.logd("apst=$apst, brand=$deviceBrand")
            if (TextUtils.isEmpty(apst)) {
                return false
            }
            if (TextUtils.equals(apst, "all")) {
                return true
            }
            // Plain substring test, so the list "abc,xyz" matches the brand "xyz"; an empty
            // setting allows no brand and "all" allows every brand.
            return apst.contains(deviceBrand)
        } catch (e: Throwable) {
            LogUtils.loge(e)
        }
        return false
    }
}
