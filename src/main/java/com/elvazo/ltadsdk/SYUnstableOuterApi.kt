/*
 * Static Java-callable entry points through which a media-side aggregation layer reports its own
 * ad lifecycle to the SDK. Request, bid-loss and third-party init callbacks become EventParams
 * sent through EventReporter under fixed event names. Load, show, click and receive callbacks are
 * forwarded to the ad only when it is an SYAdCallable. The reporting and forwarding methods catch
 * Throwable, so their failures are logged or dropped instead of reaching the caller.
 * onMediaRequest is the one place that creates and returns a request id.
 */
package com.elvazo.ltadsdk

import com.elvazo.ltadsdk.api.AdBidLossInfo
import com.elvazo.ltadsdk.impl.EventReporter
import com.elvazo.ltadsdk.impl.EventParams
import com.elvazo.ltadsdk.impl.IdGenerator
import com.elvazo.ltadsdk.impl.SdkLogger

object SYUnstableOuterApi {
    @JvmField
    var MEDIA_REQUEST_ID = "media_request_id"

    @JvmStatic
    fun enableSOUT(): Boolean {
        // Returns SdkLogger.enabled as it stands.
        return SdkLogger.enabled
    }

    @JvmStatic
    fun notifyBidLossNoRec(info: AdBidLossInfo?, sdk: String?, requestId: String?, slotId: String?, timestamp: Long, extra: Map<String?, Any?>?) {
        // A null info drops the report before any event is built.
        if (info == null) return
        try {
            val eventParams = EventParams()
            eventParams.slotId = slotId
            eventParams.timestamp = timestamp
            eventParams.requestId = requestId
            // The same request id fills both requestId and id.
            eventParams.id = requestId
            eventParams.put("aggsdk", sdk)
            // Extra entries go in after aggsdk, and winprice and winadn after them, so
            // EventParams.put decides which value wins when a key repeats.
            extra?.let {
                it.forEach { (k, v) ->
                    eventParams.put(k, v)
                }
            }
            eventParams.type = info.type
            eventParams.put("winprice", info.price)
            eventParams.put("winadn", info.adnName)
            EventReporter.holder.getInstance().reportEvent("sdk_ad_bid_fail_norec", eventParams)
        } catch (t: Throwable) {
            // reporting failures are ignored
        }
    }

    /**
     * Ads that are not SYAdCallable are skipped silently, as they are in the click, show and
     * receive forwarders.
     */
    @JvmStatic
    fun onMediaLoad(ad: com.elvazo.ltadsdk.api.ad.ClientBiddingAd?, ext: Map<String, Any>?) {
        if (ad == null) return
        try {
            if (ad is com.elvazo.ltadsdk.api.ad.SYAdCallable) {
                ad.onMediaLoadAd(ext)
            }
        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
    }

    @JvmStatic
    fun onMediaRequest(sdkName: String?, slotId: String?, ext: Map<String?, Any?>?): String {
        return try {
            // The id is generated before reporting and is returned even if reporting throws. The
            // empty string is returned only if id generation itself fails.
            val requestId = IdGenerator.generateId()
            try {
                val eventParams = EventParams()
                eventParams.put("aggsdk", sdkName)
                eventParams.slotId = slotId
                eventParams.requestId = requestId
                eventParams.id = requestId
                ext?.let {
                    it.forEach { (k, v) ->
                        eventParams.put(k, v)
                    }
                }
                // Reported as "sdk_media_req", carrying the new id as requestId and id.
                EventReporter.holder.getInstance().reportEvent("sdk_media_req", eventParams)
            } catch (t: Throwable) {
                // reporting failures are ignored
            }
            requestId
        } catch (t: Throwable) {
            SdkLogger.logException(t)
            ""
        }
    }

    /**
     * Same as the five-argument form with no extra map, so a fresh HashMap carries the three
     * timing values.
     */
    @JvmStatic
    fun onReceiveAd(ad: com.elvazo.ltadsdk.api.ad.ClientBiddingAd?, requestTime: Long, initSucTime: Long, agsReceivedTime: Long) {
        onReceiveAd(ad, requestTime, initSucTime, agsReceivedTime, null)
    }

    @JvmStatic
    fun onReceiveAdClick(ad: com.elvazo.ltadsdk.api.ad.ClientBiddingAd?, ext: Map<String, Any>?) {
        if (ad == null) return
        try {
            if (ad is com.elvazo.ltadsdk.api.ad.SYAdCallable) {
                ad.onMediaReceiveAdClick(ext)
            }
        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
    }

    @JvmStatic
    fun onReceiveAdShow(ad: com.elvazo.ltadsdk.api.ad.ClientBiddingAd?, ext: Map<String, Any>?) {
        if (ad == null) return
        try {
            if (ad is com.elvazo.ltadsdk.api.ad.SYAdCallable) {
                ad.onMediaReceiveAdShow(ext)
            }
        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
    }

    @JvmStatic
    fun onThirdAggSdkInitFail(sdkName: String?, duration: Long, code: Int, msg: String?, aggAdapterVer: String?, aggSdkVer: String?) {
        // Both versions may be null. If filling this map throws, the error is logged and no event
        // is sent.
        val sdkMap = HashMap<String, String?>()
        try {
            sdkMap["aggadapterver"] = aggAdapterVer
            sdkMap["aggsdkver"] = aggSdkVer
        } catch (t: Throwable) {
            SdkLogger.logException(t)
            return
        }

        try {
            val eventParams = EventParams()
            eventParams.put("aggsdk", sdkName)
            // Failures share the "sdk_third_agg_init" event with successes and differ by
            // success=false and the caller's code. A null msg is sent as "".
            eventParams.put("success", false)
            eventParams.put("cost", duration)
            eventParams.put("code", code)
            eventParams.put("msg", msg ?: "")
            sdkMap.forEach { (k, v) ->
                eventParams.put(k, v)
            }
            EventReporter.holder.getInstance().reportEvent("sdk_third_agg_init", eventParams)

        } catch (t: Throwable) {
            // reporting failures are ignored
        }
    }

    @JvmStatic
    fun onThirdAggSdkInitSuccess(sdkName: String?, duration: Long, aggAdapterVer: String?, aggSdkVer: String?) {
        val sdkMap = HashMap<String, String?>()
        try {
            sdkMap["aggadapterver"] = aggAdapterVer
            sdkMap["aggsdkver"] = aggSdkVer
        } catch (t: Throwable) {
            SdkLogger.logException(t)
            return
        }

        try {
            val eventParams = EventParams()
            eventParams.put("aggsdk", sdkName)
            // Success always reports code 0 and an empty msg under the same event name as
            // failures.
            eventParams.put("success", true)
            eventParams.put("cost", duration)
            eventParams.put("code", 0)
            eventParams.put("msg", "")
            sdkMap.forEach { (k, v) ->
                eventParams.put(k, v)
            }
            EventReporter.holder.getInstance().reportEvent("sdk_third_agg_init", eventParams)

        } catch (t: Throwable) {
            // reporting failures are ignored
        }
    }

    @JvmStatic
    fun sout(str: String?) {
        // A null message is passed on as an empty string.
        SdkLogger.logIfEnabled(str ?: "")
    }

    @JvmStatic
    fun onReceiveAd(ad: com.elvazo.ltadsdk.api.ad.ClientBiddingAd?, requestTime: Long, initSucTime: Long, agsReceivedTime: Long, ext: MutableMap<String, Any>?) {
        if (ad == null) return
        try {
            if (ad is com.elvazo.ltadsdk.api.ad.SYAdCallable) {
                SdkLogger.logIfEnabled("onReceiveAd")
                // When ext is given, the three timing keys are written into the caller's own map,
                // replacing any entries with those names. For example, an existing
                // "aggrequesttime" of 5 becomes requestTime, and that same map is passed to the
                // ad.
                val map = ext ?: HashMap()
                map["aggrequesttime"] = requestTime
                map["agginitsuctime"] = initSucTime
                map["aggreceivertime"] = agsReceivedTime
                ad.onMediaReceiveAd(map)
            }
        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
    }

    @JvmStatic
    fun sout(t: Throwable?) {
        // Unlike the reporting methods, this has no try of its own and passes the throwable, even
        // null, straight to SdkLogger.
        SdkLogger.logException(t)
    }
}
