/*
 * Processes the HTTP callback for one ad request. A response passes through a status and body
 * check, optional decryption, JSON parsing, a server-code check and an ad-list check. Each
 * rejected step reports the failure on the request, calls listener.onError and leaves the
 * runCatching block, so later steps are skipped. A surviving list becomes AdItem objects stamped
 * with the request's ids, load parameters, timings and expiry, and is passed to
 * listener.onSuccess. Anything thrown along the way is mapped to a 4100xx code by exception type.
 */
package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.pkg.HttpResponse2

import android.accounts.NetworkErrorException
import android.os.SystemClock
import android.text.TextUtils
import com.elvazo.ltadsdk.api.ad.AdError
import java.net.ConnectException
import java.net.HttpRetryException
import java.net.MalformedURLException
import java.net.NoRouteToHostException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLException
import org.json.JSONObject

class RequestResponseHandler(private val request: AdRequest2,
                             private val listener: AdRequest2.AdRequestCallback
) : HttpRequest.HttpCallback {

    override fun onResponse(response: HttpResponse2) {
        val currentTime = SystemClock.elapsedRealtime()
        val totalCost = currentTime - request.requestStartTime //包含排队总耗时
        // Measured from the response's own requestTime rather than request.requestStartTime, so
        // unlike totalCost it leaves out the wait before sending.
        val responseCost = currentTime - response.requestTime

        // return@runCatching exits only this lambda, so handled outcomes finish with a successful
        // Result; onFailure below sees only thrown exceptions.
        val exception = runCatching {
            //1、http和网络解析，解析json，字段解析和错误判断,缓存
            if (SdkLogger.enabled) SdkLogger.logIfEnabled("response processResponse")

            // An empty body always gives the empty-ad error. A failed response with a body uses
            // the server code, or ERROR_ADREQUEST when there is none.
            if (!response.isSuccess() || TextUtils.isEmpty(response.data)) {
                // The code passed to reportRequestFailure may be the server's code, but the
                // listener always gets the fixed ERROR_REQUEST_AD_EMPTY. A successful response
                // with an empty body is reported to the request but not to ErrorReporter.
                if (TextUtils.isEmpty(response.data)) {
                    val errorCode = response.resolveErrorCodeOr(AdError.ERROR_REQUEST_AD_EMPTY.first)
                    request.reportRequestFailure(errorCode, (response.getDisplayMessage() ?: ""), totalCost)
                    listener.onError(AdError(AdError.ERROR_REQUEST_AD_EMPTY))
                    //解析为空，请求正常且结果为空不需要上报
                    if (!response.isSuccess()) ErrorReporter.reporter.reportApiFailure(request.requestUrl, 7, errorCode)
                } else {
                    // Reached only for a failed response that has a body, and here the listener
                    // gets the same resolved code that is reported.
                    val errorCode = response.resolveErrorCodeOr(AdError.ERROR_ADREQUEST)
                    request.reportRequestFailure(errorCode, (response.getDisplayMessage() ?: ""), totalCost)
                    listener.onError(AdError(errorCode))
                    if (!response.isSuccess()) ErrorReporter.reporter.reportApiFailure(request.requestUrl, 7, errorCode)
                }
                return@runCatching
            }

            // The earlier branch returned when data was null or empty, so the !! here cannot
            // throw. Decryption uses the config's appSecret.
            val originalData = if (response.encrypted) CryptoUtils.decrypt(response.data!!, request.config.appSecret, true) else response.data!!
            // An unencrypted body is already non-empty at this point, so only a decrypt that
            // yields nothing lands here.
            if (TextUtils.isEmpty(originalData))  {
                request.reportRequestFailure(AdError.ERROR_REQUEST_AD_DECRYPT.first, (response.getDisplayMessage() ?: ""), totalCost)
                listener.onError(AdError(AdError.ERROR_REQUEST_AD_DECRYPT))
                return@runCatching
            }

            if (SdkLogger.enabled) {
                SdkLogger.logIfEnabled("原始数据：$originalData")
                SdkLogger.logIfEnabled("response thread=${Thread.currentThread().name}")
            }

            // A parse failure becomes null, so bad JSON gets ERROR_REQUEST_AD_JSON_EXCEPTION
            // instead of a 4100xx code from the outer handler.
            val adResponseParser = runCatching { AdResponseParser(JSONObject(originalData)) }.getOrNull()
            if (adResponseParser == null) {
                request.reportRequestFailure(AdError.ERROR_REQUEST_AD_JSON_EXCEPTION.first, (response.getDisplayMessage() ?: ""), totalCost)
                listener.onError(AdError(AdError.ERROR_REQUEST_AD_JSON_EXCEPTION))
                return@runCatching
        }
        val ads = ArrayList<AdItem>()
        val hapBlockAds = ArrayList<AdItem>()

        if (adResponseParser.code != 0) {
            // A non-zero server code goes through response.resolveErrorCode, and that result is
            // both reported and sent to the listener.
            val resolvedCode = response.resolveErrorCode(adResponseParser.code)
            request.reportRequestFailure(resolvedCode, (response.getDisplayMessage() ?: ""), totalCost)
            listener.onError(AdError(resolvedCode))
            return@runCatching
        }

        val list = adResponseParser.adList
        if (list == null || list.length() == 0) {
            request.reportRequestFailure(AdError.ERROR_REQUEST_AD_EMPTY.first, (response.getDisplayMessage() ?: ""), totalCost)
            listener.onError(AdError(AdError.ERROR_REQUEST_AD_EMPTY))
            return@runCatching
        }

        for (i in 0 until list.length()) {
            // Entries that are not JSON objects are skipped without any error.
            val adObj = list.optJSONObject(i) ?: continue
            val adBean = AdItem(adObj)

            // 开关开启时，命中 hap 拦截的广告不加入结果列表
            if (AppConfig.instance.adTimeoutEnabled
                && (adBean.adType == 1) && UriSchemeUtils.isHapScheme(adBean.landingPage)) {
                // When the switch is on, type-1 ads whose landing page is a hap scheme go here and
                // never reach the result list.
                hapBlockAds.add(adBean)
                continue
            }


            // Copies the request's identity and load parameters onto each kept ad, so the listener
            // can trace it back to this request.
            adBean.crequestId = request.crequestId
            adBean.requestId = request.getEffectiveRequestId()
            adBean.mediaRequestId = request.mediaRequestId
            adBean.adCodeConfig = request.loadParams.adConfig
            adBean.adOption = request.loadParams.params
            adBean.reqCountOfDay = request.requestCount

            //过期时间
            val ttl = adResponseParser.ttl
            // A ttl of zero or less becomes 7,200,000 ms (2 × 60 × 60 × 1000, two hours). It is
            // written back to the parser, so every later ad in the loop sees the default too. For
            // example, ttl 0 gives expireTime = now + 7,200,000.
            if (ttl <= 0) {
                adResponseParser.ttl = 2 * 60 * 60 * 1000L
            }
            adBean.expireTime = adResponseParser.ttl + System.currentTimeMillis()
            adBean.requestStartTime = request.requestStartTime
            adBean.realCost = totalCost
            // Time spent on the network alone, from when the request was sent to when the response
            // ended.
            adBean.netCost = response.endTime - response.requestTime
            adBean.respCost = responseCost

            // 设置重用过期时间
            val reuseValidSec = runCatching { adBean.getExtraValue("ad_reuse_valid", "0").toLong() * 1000 }.getOrDefault(0L)
            // ad_reuse_valid is read in seconds; "30" gives 30,000 ms, so reuseValidUntil = now +
            // 30,000. A missing or non-numeric value falls back to 0, which makes reuseValidUntil
            // the current time.
            adBean.reuseValidUntil = reuseValidSec + System.currentTimeMillis()

            // On a cache miss this loads "deviceId" from PreferenceStore and fills DeviceIdCache.
            // Besides filling the cache, the value is only logged below.
            val validDeviceId = if (!TextUtils.isEmpty(DeviceIdCache.deviceId)) {
                DeviceIdCache.deviceId
            } else {
                val context = AppContextHolder.getAppContext()
                val storedId = PreferenceStore.get(context, "deviceId", "") ?: ""
                DeviceIdCache.deviceId = storedId
                storedId
            }

            if (SdkLogger.enabled) SdkLogger.logIfEnabled("ad deviceId=$validDeviceId")
            ads.add(adBean)
        }
        // 在整个过程结束处，如果ads列表为空，返回HAP阻塞相关错误
        if (ads.isEmpty()) {
            // The list can also be empty because every entry was skipped as a non-object, yet this
            // path still reports the hap-block code.
            request.reportRequestFailure(
                AdError.ERROR_REQUEST_AD_HAP_BLOCK.first,
                (response.getDisplayMessage() ?: ""),
                totalCost
            )
            listener.onError(AdError(AdError.ERROR_REQUEST_AD_HAP_BLOCK))
            return@runCatching
        }

        // Measured again so that parsing and ad building are included. Only the first ad is passed
        // to reportResponse.
        val totalCost2 = SystemClock.elapsedRealtime() - request.requestStartTime //包含排队总耗时
        AdEventReporter.reportResponse(ads[0], totalCost2, request.buildCostTime)
        if (SdkLogger.enabled) SdkLogger.logIfEnabled("request end, totalcost=$totalCost2, " +
                "process response cost=${SystemClock.elapsedRealtime() - currentTime}")
        listener.onSuccess(ads)
        // 0 表示未下发，1 表示允许远程唤起，其余表示不允许
        try {
            val remoteOpen = ads[0].remoteOpenFlag()
            // A flag of 0 leaves any stored preference untouched. A value of 1 stores true, and
            // every other non-zero value stores false.
            if (remoteOpen != 0) {
                val context = AppContextHolder.getAppContext()
                PreferenceStore.put(context, "allow_call_remote_open", remoteOpen == 1)
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
        return@runCatching
    }
        exception.onFailure { e ->
            SdkLogger.logException(e)
            // ConnectException and NoRouteToHostException are subclasses of SocketException, so
            // they must be checked before it. For example, ConnectException maps to 410002, not
            // 410009. Any unlisted type gets 410000. On this path onError runs before
            // reportRequestFailure, the reverse of the handled paths above.
            val errorCode = runCatching {
                when(e) {
                    is UnknownHostException -> 410001
                    is ConnectException -> 410002
                    is SocketTimeoutException -> 410003
                    is SSLException -> 410004
                    is MalformedURLException -> 410005
                    is NoRouteToHostException -> 410006
                    is ProtocolException -> 410007
                    is HttpRetryException -> 410008
                    is SocketException -> 410009
                    is NetworkErrorException -> 410010
                    is TimeoutException -> 410011
                    is UnknownServiceException -> 410012
                    else -> 410000
                }
            }.getOrElse {
                // If the mapping itself throws, the generic 410000 is used.
                SdkLogger.logException(it)
                410000
            }
            listener.onError(AdError(errorCode))
            request.reportRequestFailure(errorCode, e.message ?: "", totalCost)
        }
    }

    /**
     * Progress callbacks are ignored.
     */
    override fun onProgress(progress: Int, total: Long) {
    }
}
