/*
 * Handles the HTTP reply to a plugin query. It parses the response envelope, decrypts the data
 * payload when it is flagged, reports query success or failure events, and starts a plugin
 * download into app storage when a URL is present. Timing comes from the PluginQueryTask's
 * requestTime, and every event carries the task's bizKey. The download outcome is handed to
 * PluginDownloadCallback together with the task, start time, version, URL and target file.
 */
package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.pkg.*

import android.text.TextUtils
import com.elvazo.ltadsdk.api.ad.AdError
import java.io.File
import org.json.JSONException
import org.json.JSONObject

internal class PluginQueryResponseHandler(private val queryTask: PluginQueryTask) : HttpRequest.HttpCallback {

    override fun onProgress(progress: Int, total: Long) {}

    override fun onResponse(response: HttpResponse2) {
        // Measured from the task's request time, so it includes network time; every query event
        // below reports this value.
        val duration = System.currentTimeMillis() - queryTask.requestTime
        val bizKey = queryTask.bizKey
        val adType = queryTask.adType
        // A successful response with an empty body matches neither this branch nor the else-if, so
        // nothing is reported.
        if (response.isSuccess() && !TextUtils.isEmpty(response.data)) {
            // A body that is not valid JSON reports a query failure without an error code and
            // stops.
            val obj = try { JSONObject(response.data!!) } catch (e: JSONException) { reportQueryFail(duration); return }
            val code = obj.optInt("code")
            obj.optString("message")
            // A non-zero server code is mapped through resolveErrorCode and reported as a query
            // failure, and no download starts.
            if (code != 0) {
                val errorCode = response.resolveErrorCode(code)
                val all = EventParams()
                all.put("plgbizkey", bizKey)
                all.put("plgver", adType)
                all.duration = duration
                all.errorCode = errorCode
                EventReporter.holder.getInstance().reportEvent("sdk_plg_query_fail", all)
            } else {
                var dataStr = obj.optString("data")
                // Encrypted payloads are decrypted with the configured app secret before parsing;
                // the secret is null when ConfigHolder has no config.
                if (obj.optBoolean("encrypted")) {
                    val appSecret = ConfigHolder.config?.appSecret
                    dataStr = CryptoUtils.decrypt(dataStr, appSecret, false)
                }
                val dataObj = try { JSONObject(dataStr) } catch (e: JSONException) { reportQueryFail(duration); return }
                val pluginVersion = dataObj.optInt("pluginVersion")
                val pluginUrl = dataObj.optString("pluginUrl")
                dataObj.optString("pluginType")
                if (!TextUtils.isEmpty(pluginUrl)) {
                    val suc = EventParams()
                    suc.put("plgbizkey", bizKey)
                    suc.put("plgver", adType)
                    suc.put("plgnewver", pluginVersion)
                    suc.duration = duration
                    EventReporter.holder.getInstance().reportEvent("sdk_plg_query_suc", suc)
                    if (SdkLogger.enabled) {
                        SdkLogger.logIfEnabled("plugin download version=$pluginVersion, url=$pluginUrl")
                    }
                    // The file name is the version plus the URL's last path segment, e.g. version
                    // 3 and ".../p/core.apk" gives "3_core.apk". A URL with no slash keeps the
                    // whole URL, because lastIndexOf returns -1 and -1 + 1 is 0.
                    val filePath = "$pluginVersion" + '_' + pluginUrl.substring(pluginUrl.lastIndexOf("/") + 1)
                    val dir = queryTask.context.filesDir
                    // Downloads are grouped per bizKey under the app's files directory, and mkdirs
                    // creates any missing parent folders.
                    val folder = File(dir, "yltmbad" + "/plugin" + "/dld/" + bizKey + "/")
                    if (!folder.exists()) {
                        folder.mkdirs()
                    }
                    val file = File(folder, filePath)
                    if (SdkLogger.enabled) {
                        SdkLogger.logIfEnabled("plugin save path=$file")
                    }
                    val rpt = EventParams()
                    rpt.put("plgbizkey", bizKey)
                    // Unlike the query events, plgver here carries the new plugin version rather
                    // than the task's adType.
                    rpt.put("plgver", pluginVersion)
                    rpt.put("plgurl", pluginUrl)
                    EventReporter.holder.getInstance().reportEvent("sdk_plg_dld_start", rpt)
                    val startTime = System.currentTimeMillis()
                    FileDownloader2(pluginUrl).startDownload(file.absolutePath,
                            PluginDownloadCallback(queryTask, startTime, pluginVersion, pluginUrl, file))
                } else {
                    // An empty plugin URL counts as a query failure and reports the first element
                    // of the dedicated AdError pair as its code.
                    val errorCode = AdError.ERROR_PLUGIN_URL_EMPTY.first

                    val all = EventParams()
                    all.put("plgbizkey", bizKey)
                    all.put("plgver", adType)
                    all.duration = duration
                    all.errorCode = errorCode
                    EventReporter.holder.getInstance().reportEvent("sdk_plg_query_fail", all)
                }
            }
        } else if (!response.isSuccess()) {
            // Transport failures go both to ErrorReporter, with the plugin endpoint path and code
            // 11, and to the usual query failure event.
            val errorCode = response.resolveErrorCode(0)
            val errorReporter = ErrorReporter.reporter
            errorReporter.reportApiFailure(CryptoUtils.base64Decode("aHR0cHM6Ly9zZGtjb25mLmFkYmlkaW5nLmNvbQ==") + "/sdk_config/v3/plugin", 11, errorCode)

            val fail = EventParams()
            fail.put("plgbizkey", bizKey)
            fail.put("plgver", adType)
            fail.duration = duration
            fail.errorCode = errorCode
            EventReporter.holder.getInstance().reportEvent("sdk_plg_query_fail", fail)
        }
    }

    /**
     * Used only for JSON parse failures; unlike the other failure paths, it sets no errorCode.
     */
    private fun reportQueryFail(duration: Long) {
        val all = EventParams()
        all.put("plgbizkey", queryTask.bizKey)
        all.put("plgver", queryTask.adType)
        all.duration = duration
        EventReporter.holder.getInstance().reportEvent("sdk_plg_query_fail", all)
    }
}
