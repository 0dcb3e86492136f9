/*
 * Builds and sends one plugin configuration query each time it is invoked. invoke creates a
 * PluginQueryTask from the host's context, the current retry count and the biz key, attaches a
 * PluginLoadCallback that refers back to this request, then posts a signed JSON body whose
 * response goes to PluginQueryHandler. retryCount is a shared Ref.IntRef, so each invoke reads
 * whatever value its holder has set. The request is skipped only when network-state permission is
 * granted and the active network reports not connected.
 */
package com.sy.adsdk.internal

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.text.TextUtils
import java.util.Locale
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class PluginConfigRequest(
    private val owner: PluginHost,
    private val retryCount: Ref.IntRef,
) : () -> Unit
{
    // checkNotNull throws IllegalStateException if the host has no context, before any request is
    // built.
    override fun invoke() {
        val plugin = PluginQueryTask(
            checkNotNull(owner.context),
            retryCount.element,
            owner.bizKey,
        )
        plugin.statusCallback = PluginLoadCallback(this)
        val url = "${AdEncryptionUtils.decode("aHR0cHM6Ly9zZGtjb25mLmFkYmlkaW5nLmNvbQ==")}/${"sdk_config"}/v3/${"plugin"}"
        val appContext: Context? = AppContext.holder.get()
        if (appContext != null) {
            try {
                // A result of 0 means granted (PackageManager.PERMISSION_GRANTED). If there is no
                // active network, checkNotNull throws, the catch logs it, and the request still
                // goes ahead.
                if (PermissionHelper.checkPermission(appContext, "android.permission.ACCESS_NETWORK_STATE") == 0) {
                    val connectivityManager = appContext.getSystemService(
                        Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val networkInfo = checkNotNull(connectivityManager.activeNetworkInfo)
                    // skips the request for this network state
                    if (!networkInfo.isConnected
                        && networkInfo.state != NetworkInfo.State.CONNECTED) {
                        return
                    }
                }
            } catch (e2: Throwable) {
                Logger.instance.logException(e2)
            }
        }
        // Used both for the seconds timestamp header and for the cost log at the end.
        plugin.requestTime = System.currentTimeMillis()
        val params = JSONObject()
        params.put("plugin_version", plugin.type)
        // A missing or non-numeric appId is sent as 0.
        params.put("media_id", AdSdkConfigHolder.config?.appId?.toIntOrNull() ?: 0)
        params.put("plugin_type", plugin.bizKey)
        params.put("sdk_version", "2.4.4.0")
        params.put("os", 2)
        // The OS version is cached in DeviceInfo2 on first use and reused afterwards.
        if (TextUtils.isEmpty(DeviceInfo2.osVersion)) DeviceInfo2.osVersion = Build.VERSION.RELEASE
        params.put("os_version", DeviceInfo2.osVersion)
        // The device id is hashed before it is sent.
        params.put("device_id", AdEncryptionUtils.hash(DeviceControl.instance.deviceId(
            plugin.context, null)))
        params.put("device_id_type", 400)
        params.put("app_package_name", AppInfo2.instance.getPackageName(plugin.context))
        params.put("app_version", AppInfo2.instance.getVersionName(plugin.context))
        if (Logger.debug) Logger.instance.log("plugin request body= $params")
        // Milliseconds are truncated to whole seconds, e.g. 12345678 becomes 12345.
        val ts = plugin.requestTime / 1000
        // The signed body is sent with the "application/hex" content type set below.
        val body = AdEncryptionUtils.sign(params.toString(), AdSdkConfigHolder.config?.appSecret)
        val eventParams = EventParams()
        eventParams.putExtra("plgbizkey", plugin.bizKey)
        eventParams.putExtra("plgver", plugin.type)
        Analytics.instance().reportEvent("sdk_plg_query_start", eventParams)
        HttpRequest(url)
            .body(body)
            .header("Content-Type", "application/hex")
            .header("X-ADS-TIME", ts.toString())
            .header("X-ADS-KEY", AdEncryptionUtils.hash(ts.toString() + AdSdkConfigHolder.config?.appSecret).lowercase(Locale.getDefault()))
            .header("ClientId", AdSdkConfigHolder.config?.appId ?: "")
            .execute(PluginQueryHandler(plugin))
        // Measures the time from requestTime until execute returns.
        if (Logger.debug) Logger.instance.log(
            "plugin request params cost=" + (System.currentTimeMillis() - plugin.requestTime)
        )
    }
}
