/*
 * Gives a media aggregation layer static hooks for reporting its ad lifecycle to the SDK.
 * Callbacks about a single ad (receive, show, click, load) are forwarded to the ad only when it
 * implements SYAdCallable. Init results, media requests and bid losses are built into
 * AdEventParams and sent through EventReport under fixed event names. Every hook catches
 * Throwable, so a failure is logged through Logger or dropped and never reaches the caller.
 */
package com.sy.adsdk

import com.sy.adsdk.api.AdBidLossInfo
import com.sy.adsdk.api.ad.ClientBiddingAd
import com.sy.adsdk.api.ad.SYAdCallable
import com.sy.adsdk.internal.AdEventParams
import com.sy.adsdk.internal.EventReport
import com.sy.adsdk.internal.IdGenerator
import com.sy.adsdk.internal.Logger

open class SYUnstableOuterApi {
    companion object {

        /**
         * Mutable key string exposed to Java as a static field.
         */
        @JvmField
        var MEDIA_REQUEST_ID: String = "media_request_id"

        @JvmStatic
        @JvmOverloads
        fun onReceiveAd(
            clientBiddingAd: ClientBiddingAd?,
            aggRequestTime: Long,
            aggInitSuccessTime: Long,
            aggReceiveTime: Long,
            diyParams: MutableMap<String, Any?>? = null
        ) {
            // A null ad, or one that does not implement SYAdCallable, makes the call a no-op.
            if (clientBiddingAd == null) {
                return
            }
            try {
                if (clientBiddingAd is SYAdCallable) {
                    sout("onReceiveAd")
                    // When diyParams is given, the three timing keys are written into the caller's
                    // own map and overwrite any same-named entries; otherwise a fresh HashMap
                    // carries them.
                    val videoAdSmuggleInfo = diyParams ?: HashMap()
                    videoAdSmuggleInfo["aggrequesttime"] = aggRequestTime
                    videoAdSmuggleInfo["agginitsuctime"] = aggInitSuccessTime
                    videoAdSmuggleInfo["aggreceivertime"] = aggReceiveTime
                    clientBiddingAd.onMediaReceiveAd(videoAdSmuggleInfo)
                }
            } catch (t: Throwable) {
                sout(t)
            }
        }

        @JvmStatic
        fun onReceiveAdShow(clientBiddingAd: ClientBiddingAd?, diyParams: MutableMap<String, Any?>? = null) {
            if (clientBiddingAd == null) {
                return
            }
            try {
                if (clientBiddingAd is SYAdCallable) {
                    clientBiddingAd.onMediaReceiveAdShow(diyParams)
                }
            } catch (t: Throwable) {
                sout(t)
            }
        }

        @JvmStatic
        fun onReceiveAdClick(clientBiddingAd: ClientBiddingAd?, diyParams: MutableMap<String, Any?>? = null) {
            if (clientBiddingAd == null) {
                return
            }
            try {
                if (clientBiddingAd is SYAdCallable) {
                    clientBiddingAd.onMediaReceiveAdClick(diyParams)
                }
            } catch (t: Throwable) {
                sout(t)
            }
        }

        /**
         * Reports a successful third-party aggregator init as sdk_third_agg_init with
         * success=true, code 0 and an empty msg.
         */
        @JvmStatic
        fun onThirdAggSdkInitSuccess(
            aggPlatform: String?,
            aggCost: Long,
            aggAdapterVersion: String?,
            aggSdkVersion: String?
        ) {
            // The versions are staged in a map first and appended after the fixed fields; the
            // failure variant below builds its event the same way.
            val params = HashMap<String, Any?>()
            try {
                params["aggadapterver"] = aggAdapterVersion
                params["aggsdkver"] = aggSdkVersion
            } catch (t: Throwable) {
                sout(t)
                return
            }
            try {
                val event = AdEventParams().apply {
                    add("aggsdk", aggPlatform)
                    add("success", true)
                    add("cost", aggCost)
                    add("code", 0)
                    add("msg", "")
                    for ((key, value) in params) {
                        add(key, value)
                    }
                }
                EventReport.instance.reportEvent("sdk_third_agg_init", event)
            } catch (t: Throwable) {
                // ignore
            }
        }

        /**
         * Failure counterpart of onThirdAggSdkInitSuccess: it uses the same event name, with
         * success=false and the aggregator's own code and message.
         */
        @JvmStatic
        fun onThirdAggSdkInitFail(
            aggPlatform: String?,
            aggCost: Long,
            aggCode: Int,
            aggMessage: String?,
            aggAdapterVersion: String?,
            aggSdkVersion: String?
        ) {
            val params = HashMap<String, Any?>()
            try {
                params["aggadapterver"] = aggAdapterVersion
                params["aggsdkver"] = aggSdkVersion
            } catch (t: Throwable) {
                sout(t)
                return
            }
            try {
                val event = AdEventParams().apply {
                    add("aggsdk", aggPlatform)
                    add("success", false)
                    add("cost", aggCost)
                    add("code", aggCode)
                    // A null message is sent as an empty string, matching the success event.
                    add("msg", aggMessage ?: "")
                    for ((key, value) in params) {
                        add(key, value)
                    }
                }
                EventReport.instance.reportEvent("sdk_third_agg_init", event)
            } catch (t: Throwable) {
                // ignore
            }
        }

        /**
         * Returns the generated id so the caller can pass it to later hooks. If id generation
         * throws, it returns an empty string and sends no event.
         */
        @JvmStatic
        fun onMediaRequest(
            aggPlatform: String?,
            slotId: String?,
            diyParams: MutableMap<String, Any?>? = null
        ): String {
            val mediaRequestId = try {
                IdGenerator.instance.generateId()
            } catch (t: Throwable) {
                sout(t)
                return ""
            }
            // A failure while building or sending the event is ignored, and the id is still
            // returned.
            try {
                val event = AdEventParams().apply {
                    add("aggsdk", aggPlatform)
                    this.slotId = slotId
                    this.mediaRequestId = mediaRequestId
                    // For a media request, the request id and the media request id are the same
                    // value.
                    this.requestId = mediaRequestId
                    diyParams?.forEach {
                        add(it.key, it.value)
                    }
                }
                EventReport.instance.reportEvent("sdk_media_req", event)
            } catch (t: Throwable) {
                // ignore
            }
            return mediaRequestId
        }

        /**
         * Forwards the load only to a SYAdCallable ad, passing diyParams as is, including null.
         */
        @JvmStatic
        fun onMediaLoad(
            clientBiddingAd: ClientBiddingAd?,
            diyParams: MutableMap<String, Any?>? = null
        ) {
            if (clientBiddingAd == null) {
                return
            }
            try {
                if (clientBiddingAd is SYAdCallable) {
                    clientBiddingAd.onMediaLoadAd(diyParams)
                }
            } catch (t: Throwable) {
                sout(t)
            }
        }

        /**
         * 上报竞价失败且未展示的事件
         */
        @JvmStatic
        fun notifyBidLossNoRec(
            bidLossInfo: AdBidLossInfo?,
            aggPlatform: String?,
            requestId: String?,
            slotId: String?,
            cost: Long,
            diyParams: Map<String, Any?>?
        ) {
            // Nothing is reported without loss info.
            if (bidLossInfo == null) {
                return
            }
            try {
                val params = AdEventParams().apply {
                    this.slotId = slotId
                    this.cost = cost
                    this.mediaRequestId = requestId
                    this.requestId = requestId
                    add("aggsdk", aggPlatform)
                    // Custom keys are added before the loss fields, and errorCode takes the loss
                    // type.
                    diyParams?.forEach {
                        add(it.key, it.value)
                    }
                    this.errorCode = bidLossInfo.type
                    // winprice and winadn are copied from bidLossInfo's price and adnName.
                    add("winprice", bidLossInfo.price)
                    add("winadn", bidLossInfo.adnName)
                }
                EventReport.instance.reportEvent("sdk_ad_bid_fail_norec", params)
            } catch (t: Throwable) {
                // ignore
            }
        }

        /**
         * Both sout overloads write to Logger, not to standard output; enableSOUT returns
         * Logger.enabled.
         */
        @JvmStatic
        fun sout(t: Throwable) {
            Logger.instance.logException(t)
        }

        @JvmStatic
        fun sout(msg: String) {
            Logger.instance.log(msg)
        }

        @JvmStatic
        fun enableSOUT(): Boolean = Logger.enabled
    }
}
