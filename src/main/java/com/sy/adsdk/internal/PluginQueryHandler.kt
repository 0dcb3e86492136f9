/*
 * Handles one BizSession's plugin query response. It checks the HTTP result, parses the JSON
 * envelope, and decrypts the "data" payload with the app secret when it is flagged as encrypted.
 * It then reads the plugin version and URL. Each failure reports "sdk_plg_query_fail" with the
 * time since session.requestTime and stops. Success reports "sdk_plg_query_suc" and
 * "sdk_plg_dld_start", then starts a resumable download into the app's files directory and hands
 * completion to PluginDownloadCallback. Progress updates are ignored.
 */
package com.sy.adsdk.internal

import android.text.TextUtils
import com.sy.adsdk.api.ad.AdError
import java.io.File
import org.json.JSONException
import org.json.JSONObject

/**
 * 插件查询响应处理：解析JSON、上报查询结果、发起插件下载。
 */
internal class PluginQueryHandler(
    val session: BizSession
) : HttpRequest.ResponseListener {

    override fun onQueryResponse(response: HttpResponse2) {
        // Measured from the session's request time, so the cost covers the whole query and is
        // reused by every event below.
        val duration = System.currentTimeMillis() - session.requestTime
        // A successful response with empty data returns without any event. Only a non-success
        // response is reported, both as an API failure and as a query failure.
        if (!response.isSuccess() || TextUtils.isEmpty(response.data)) {
            if (!response.isSuccess()) {
                val error = response.resolveCode(0)
                EventTracker.reporter.reportApiFailure(
                    AdEncryptionUtils.decode("aHR0cHM6Ly9zZGtjb25mLmFkYmlkaW5nLmNvbQ==") + "/sdk_config/v3/plugin", 11, error
                )
                // plugin query fail by ex
                val param = AdEventParams()
                param.putExtra("plgbizkey", session.bizKey)
                param.putExtra("plgver", session.type)
                param.cost = duration
                param.errorCode = error
                EventReport.getInstance().reportEvent("sdk_plg_query_fail", param)
            }
            return
        }
        // An unparseable envelope is reported through reportQueryFail, which sets no error code.
        val jsonObject = try { JSONObject(response.data) } catch (e: JSONException) { reportQueryFail(duration); return }
        val code = jsonObject.optInt("code")
        val message = jsonObject.optString("message")
        if (code != 0) {
            // plugin query fail
            val param = AdEventParams()
            param.putExtra("plgbizkey", session.bizKey)
            param.putExtra("plgver", session.type)
            param.cost = duration
            // A non-zero code in the body is passed to resolveCode to give the reported error
            // code.
            param.errorCode = response.resolveCode(code)
            EventReport.getInstance().reportEvent("sdk_plg_query_fail", param)
            return
        }

        var dataStr = jsonObject.optString("data")
        val encrypted = jsonObject.optBoolean("encrypted")
        if (encrypted) {
            // 解密数据
            val appSecret = AdSdkConfigHolder.config?.appSecret
            // When "encrypted" is true, the data string is replaced by its decryption before
            // parsing; the secret is null when no SDK config is held.
            dataStr = AdEncryptionUtils.decrypt(dataStr, appSecret, false)
        }
        val dataObject = try { JSONObject(dataStr) } catch (e: JSONException) { reportQueryFail(duration); return }
        val newVersion = dataObject.optInt("pluginVersion")
        val pluginUrl = dataObject.optString("pluginUrl")
        val pluginType = dataObject.optString("pluginType")
        // Only an empty URL counts as a failure here; a missing pluginVersion just reads as 0.
        if (TextUtils.isEmpty(pluginUrl)) {
            // plugin query fail
            val param = AdEventParams()
            param.putExtra("plgbizkey", session.bizKey)
            param.putExtra("plgver", session.type)
            param.cost = duration
            param.errorCode = AdError.ERROR_PLUGIN_URL_EMPTY.first
            EventReport.getInstance().reportEvent("sdk_plg_query_fail", param)
            return
        }

        // plugin query success
        val param = AdEventParams()
        param.putExtra("plgbizkey", session.bizKey)
        param.putExtra("plgver", session.type)
        param.putExtra("plgnewver", newVersion)
        param.cost = duration
        EventReport.getInstance().reportEvent("sdk_plg_query_suc", param)

        val logger = Logger.instance
        if (Logger.enabled) {
            logger.log("plugin download version=$newVersion, url=$pluginUrl")
        }
        // The file name is the version plus the last URL path segment, so version 12 with
        // ".../p.apk" gives "12_p.apk". A URL with no "/" keeps the whole URL, because lastIndexOf
        // returns -1 and the substring starts at 0.
        val name = newVersion.toString() + "_" + pluginUrl.substring(pluginUrl.lastIndexOf("/") + 1)

        val pluginPath = "syad" + "/plugin"
        // Downloads go to files/syad/plugin/dld/<bizKey>/, which is created if it does not exist.
        val dir = File(session.context.filesDir, "$pluginPath/dld/${session.bizKey}/")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val file = File(dir, name)
        if (Logger.enabled) {
            logger.log("plugin save path=$file")
        }

        // plugin download start
        val param2 = AdEventParams()
        param2.putExtra("plgbizkey", session.bizKey)
        param2.putExtra("plgver", newVersion)
        param2.putExtra("plgurl", pluginUrl)
        EventReport.getInstance().reportEvent("sdk_plg_dld_start", param2)
        val downloadStartTime = System.currentTimeMillis()
        // Completion is handled by PluginDownloadCallback, which receives the session, the
        // download start time, the version, the URL and the target file.
        ResumableDownloadRequest(pluginUrl).start(file.absolutePath, PluginDownloadCallback(session, downloadStartTime, newVersion, pluginUrl, file))
    }

    override fun onDownloadProgress(progress: Int, elapsedTime: Long) {
        // 不处理下载进度
    }

    /**
     * Used for the two JSON parse failures; unlike the other failure events, it sets no error
     * code.
     */
    private fun reportQueryFail(duration: Long) {
        val param = AdEventParams()
        param.putExtra("plgbizkey", session.bizKey)
        param.putExtra("plgver", session.type)
        param.cost = duration
        EventReport.getInstance().reportEvent("sdk_plg_query_fail", param)
    }
}
