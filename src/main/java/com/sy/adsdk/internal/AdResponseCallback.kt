package com.sy.adsdk.internal

import android.accounts.NetworkErrorException
import android.os.SystemClock
import android.text.TextUtils
import com.sy.adsdk.api.ad.AdError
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

internal class AdResponseCallback(private val request: BidRequest,
                                  private val listener: BidRequest.RequestCallback
) : HttpRequest.ResponseCallback {

    override fun onResponse(response: HttpResponse2) {
        val currentTime = SystemClock.elapsedRealtime()
        val totalCost = currentTime - request.startTime //包含排队总耗时
        val responseCost = currentTime - response.requestTime

        // Anything thrown in this block is handled by onFailure below and reported with a 4100xx
        // network error code.
        val exception = runCatching {
            //1、http和网络解析，解析json，字段解析和错误判断,缓存
            if (Logger.enabled) Logger.log("response processResponse")

            // An empty body always gives the empty-ad error. A failed response with a body uses
            // the server code, or 430000 when there is none.
            if (!response.isSuccess || TextUtils.isEmpty(response.data)) {
                if (TextUtils.isEmpty(response.data)) {
                    val errorCode = response.codeOrDefault(AdError.ERROR_REQUEST_AD_EMPTY.first)
                    request.reportFail(errorCode, response.displayMessage(), totalCost)
                    listener.onError(AdError(AdError.ERROR_REQUEST_AD_EMPTY))
                    //解析为空，请求正常且结果为空不需要上报
                    if (!response.isSuccess) EventTracker.report(request.requestUrl, 7, errorCode)
                } else {
                    val errorCode = response.codeOrDefault(430000)
                    request.reportFail(errorCode, response.displayMessage(), totalCost)
                    listener.onError(AdError(errorCode))
                    if (!response.isSuccess) EventTracker.report(request.requestUrl, 7, errorCode)
                }
                return@runCatching
            }

            val originalData = if (response.isEncrypted) decrypt(response.data!!, request.config.appSecret, true) else response.data!!
            if (TextUtils.isEmpty(originalData))  {
                request.reportFail(AdError.ERROR_REQUEST_AD_DECRYPT.first, response.displayMessage(), totalCost)
                listener.onError(AdError(AdError.ERROR_REQUEST_AD_DECRYPT))
                return@runCatching
            }

            if (Logger.enabled) {
                Logger.log("原始数据：$originalData")
                Logger.log("response thread=${Thread.currentThread().name}")
            }

            // A parse failure is caught here, so it reports the JSON error rather than a network
            // code.
            val adResponseParser = runCatching { AdResponseParser(JSONObject(originalData)) }.getOrNull()
            if (adResponseParser == null) {
                request.reportFail(AdError.ERROR_REQUEST_AD_JSON_EXCEPTION.first, response.displayMessage(), totalCost)
                listener.onError(AdError(AdError.ERROR_REQUEST_AD_JSON_EXCEPTION))
                return@runCatching
        }
        val ads = ArrayList<AdBean>()
        val hapBlockAds = ArrayList<AdBean>()

        if (adResponseParser.code != 0) {
            val resolvedCode = response.resolveCode(adResponseParser.code)
            request.reportFail(resolvedCode, response.displayMessage(), totalCost)
            listener.onError(AdError(resolvedCode))
            return@runCatching
        }

        val list = adResponseParser.adList
        if (list == null || list.length() == 0) {
            request.reportFail(AdError.ERROR_REQUEST_AD_EMPTY.first, response.displayMessage(), totalCost)
            listener.onError(AdError(AdError.ERROR_REQUEST_AD_EMPTY))
            return@runCatching
        }

        for (i in 0 until list.length()) {
            val adObj = list.optJSONObject(i) ?: continue
            val adBean = AdSource(adObj)

            // 开关开启时，命中 hap 拦截的广告不加入结果列表
            if (AppConfigHolder.get().adTimeoutEnabled
                && (adBean.adType == 1) && SchemeChecker.isHapScheme(adBean.landingUrl())) {
                hapBlockAds.add(adBean)
                continue
            }


            adBean.crequestId = request.crequestId
            adBean.requestId = request.getRequestId()
            adBean.mediaRequestId = request.mediaRequestId
            adBean.adConfig = request.loadParams.getAdConfig()
            adBean.params = request.loadParams.getParams()
            adBean.requestCount = request.requestCount

            //过期时间
            val ttl = adResponseParser.ttl
            // A missing or non-positive ttl becomes 2 hours (7,200,000 ms). It is written back to
            // the parser, so later ads in the list use it too.
            if (ttl <= 0) {
                adResponseParser.ttl = 2 * 60 * 60 * 1000L
            }
            adBean.expireTime = adResponseParser.ttl + System.currentTimeMillis()
            adBean.responseTime = currentTime
            adBean.requestCost = totalCost
            // networkCost covers only the transfer, responseCost runs from sending to now, and
            // totalCost also includes queueing before the send.
            adBean.networkCost = response.endTime - response.requestTime
            adBean.responseCost = responseCost
            runCatching { TaskScheduler.postToWorkThread(AdCacheTask(adBean, adObj)) }

            // 设置重用过期时间
            val reuseValidSec = runCatching { adBean.getExtra("ad_reuse_valid", "0").toLong() * 1000 }.getOrDefault(0L)
            adBean.reuseValidUntil = reuseValidSec + System.currentTimeMillis()

            // On a cache miss the id is read from preferences and cached, even when it is empty.
            val validDeviceId = if (!TextUtils.isEmpty(DeviceIdCache.deviceId)) {
                DeviceIdCache.deviceId
            } else {
                val context = AppContextHolder.get()
                val storedId = PreferenceStore.getValue(context, "deviceId", "") as String? ?: ""
                DeviceIdCache.deviceId = storedId
                storedId
            }

            adBean.deviceId = validDeviceId
            ads.add(adBean)
        }
        // 在整个过程结束处，如果ads列表为空，返回HAP阻塞相关错误
        if (ads.isEmpty()) {
            request.reportFail(
                AdError.ERROR_REQUEST_AD_HAP_BLOCK.first,
                response.displayMessage(),
                totalCost
            )
            listener.onError(AdError(AdError.ERROR_REQUEST_AD_HAP_BLOCK))
            return@runCatching
        }

        // Measured again so that the parsing time in this method is included.
        val totalCost2 = SystemClock.elapsedRealtime() - request.startTime //包含排队总耗时
        AdEventReporter.reportResponse(ads[0] as AdSource, totalCost2, request.buildCost)
        if (Logger.enabled) Logger.log("request end, totalcost=$totalCost2, " +
                "process response cost=${SystemClock.elapsedRealtime() - currentTime}")
        // The listener gets the ads before the flag is stored, so a failure while storing does not
        // change the result.
        listener.onSuccess(ads)
        // 0 表示未下发，1 表示允许远程唤起，其余表示不允许
        try {
            val remoteOpen = (ads[0] as AdSource).remoteOpenFlag()
            // Zero leaves the stored preference unchanged. A value of 1 stores true, and any other
            // value stores false.
            if (remoteOpen != 0) {
                val context = AppContextHolder.get()
                PreferenceStore.putValue(context, "allow_call_remote_open", remoteOpen == 1)
            }
        } catch (e: Throwable) {
            Logger.logException(e)
        }
        return@runCatching
    }
        exception.onFailure { e ->
            Logger.logException(e)
            val errorCode = runCatching {
                // ConnectException and NoRouteToHostException are subclasses of SocketException.
                // They must be matched before it, or they would map to 410009.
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
                Logger.logException(it)
                410000
            }
            listener.onError(AdError(errorCode))
            request.reportFail(errorCode, e.message, totalCost)
        }
    }

    override fun onProgress(currentBytes: Int, totalBytes: Long) {
    }
}
