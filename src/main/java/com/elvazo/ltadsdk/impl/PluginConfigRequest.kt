/*
 * When invoked, queries the server for plugin configuration. It creates a PluginQueryTask from the
 * host's biz key and attempt number, and gives the task a result callback that wraps this request.
 * It skips the call when the active network is known to be disconnected. Otherwise it builds a
 * JSON body describing the app and device, encrypts it with the app secret, reports a start event,
 * and posts the body asynchronously. PluginQueryResponseHandler receives the response along with
 * the task.
 */
package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.pkg.*

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.text.TextUtils
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class PluginConfigRequest(val host: PluginHost, val attempt: Ref.IntRef) : () -> Unit {
    override fun invoke() {
        // The host's context must be set before invoke, because a null here throws
        // NullPointerException outside any catch.
        val ctx = host.context!!
        val task = PluginQueryTask(ctx, attempt.element, host.bizKey)
        task.resultCallback = PluginLoadCallback2(this@PluginConfigRequest)

        val baseUrl = CryptoUtils.base64Decode("aHR0cHM6Ly9zZGtjb25mLmFkYmlkaW5nLmNvbQ==")
        val url = "${baseUrl}/sdk_config/v3/plugin"
        val appCtx = AppContextHolder.getAppContext()
        if (appCtx != null) {
            try {
                // The connectivity check runs only when the permission check returns 0; any other
                // result skips it and the request is sent anyway.
                if (PermissionChecker.check(appCtx, "android.permission.ACCESS_NETWORK_STATE") == 0) {
                    // A null active network makes the !! throw, which is caught and logged below,
                    // so the request still goes out; only a network that exists but is not
                    // connected returns early.
                    val networkInfo = (appCtx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo!!
                    if (!networkInfo.isConnected || networkInfo.state != NetworkInfo.State.CONNECTED) {
                        return
                    }
                }
            } catch (e: Throwable) {
                SdkLogger.logException(e)
            }
        }
        // requestTime is taken before the body is built, so it feeds both the seconds timestamp
        // and the cost log at the end.
        task.requestTime = System.currentTimeMillis()
        val json = JSONObject()
        json.put("plugin_version", task.adType)
        json.put("media_id", ConfigHolder.config?.appId?.toIntOrNull() ?: 0)
        json.put("plugin_type", task.bizKey)
        json.put("sdk_version", "2.4.7.3")
        json.put("os", 2)
        if (TextUtils.isEmpty(DeviceInfo2.osVersion)) {
            DeviceInfo2.osVersion = Build.VERSION.RELEASE
        }
        json.put("os_version", DeviceInfo2.osVersion)
        json.put("device_id", CryptoUtils.md5(DeviceIdProvider.getDeviceId(task.context, null)))
        json.put("device_id_type", 400)
        json.put("app_package_name", PackageUtils.getPackageName(task.context))
        json.put("app_version", PackageUtils.getVersionName(task.context))
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("plugin request body= ${json}")
        }
        // The header uses whole seconds, e.g. requestTime 12345678 ms gives 12345.
        val timestamp = task.requestTime / 1000
        val encrypted = CryptoUtils.encryptToHex(json.toString(), ConfigHolder.config?.appSecret)
        val eventParams = EventParams()
        eventParams.put("plgbizkey", task.bizKey)
        eventParams.put("plgver", task.adType)
        EventReporter.holder.getInstance().reportEvent("sdk_plg_query_start", eventParams)
        HttpRequest(url)
            .setBody(encrypted)
            .addHeader("Content-Type", "application/hex")
            .addHeader("X-ADS-TIME", timestamp.toString())
            // request signature: md5 of the timestamp followed by the app secret
            .addHeader(
                "X-ADS-KEY",
                CryptoUtils.md5("${timestamp}${ConfigHolder.config?.appSecret}").lowercase()
            )
            .addHeader("ClientId", ConfigHolder.config?.appId ?: "")
            .setAsync(true).execute(PluginQueryResponseHandler(task))
        // The measured cost runs from requestTime and covers building the body and handing it to
        // HttpRequest.
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("plugin request params cost=${System.currentTimeMillis() - task.requestTime}")
        }
    }
}
