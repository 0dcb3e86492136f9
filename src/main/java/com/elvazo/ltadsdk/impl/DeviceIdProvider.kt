package com.elvazo.ltadsdk.impl

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.webkit.WebSettings

/**
 * The device's ids for requests and events. No OAID service is bound here, so the OAID is empty
 * and the listener hears it at once; callers fall back to the Android ID.
 */
object DeviceIdProvider {
    private var androidId: String? = null
    private var userAgent: String? = null

    fun getOaid(context: Context?, listener: OaidListener? = null): String {
        listener?.onResult("")
        return ""
    }

    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context? = AppContextHolder.getAppContext()): String {
        androidId?.let { return it }
        return try {
            (Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID) ?: "").also { androidId = it }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
            ""
        }
    }

    /** The IMEI needs a privileged permission that apps don't hold: empty. */
    fun getImei(context: Context?): String = ""

    fun getMacAddress(): String = ""

    fun getDeviceId(context: Context?, listener: OaidListener? = null): String = DeviceIdManager.getDeviceId()

    fun getStoredId(context: Context?, default: String?): String =
        PreferenceStore.get(context, "deviceId", default ?: "") ?: ""

    fun getUserAgent(context: Context?): String {
        userAgent?.let { return it }
        return try {
            WebSettings.getDefaultUserAgent(context)
        } catch (e: Throwable) {
            System.getProperty("http.agent") ?: ""
        }.also { userAgent = it }
    }
}
