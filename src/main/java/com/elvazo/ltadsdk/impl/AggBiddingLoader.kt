/*
 * Runs one aggregated ad request for a slot and turns its result into a single callback to
 * `listener`. `loadAd` reports the request and takes the first config of type `TYPE_ADN_ZERO`. For
 * non-preload requests it schedules a timeout, then starts a platform loader with
 * `AdnLoaderCallbackImpl(this)`. `tryBid` settles the result once, either when every started
 * loader has responded or when `timeoutTask` fires. `timedOut`, `responseCount`, `alreadyBid` and
 * `canceled` are shared across these paths. It then takes the cache winner, reports success or
 * failure, stores reusable ads in `cache`, and calls `onAdLoaded` or `onError`.
 */
package com.elvazo.ltadsdk.impl

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import com.elvazo.ltadsdk.api.SYAdLoadParams
import com.elvazo.ltadsdk.api.ad.AdError
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class AggBiddingLoader(
    @JvmField val strategyParser: SlotCodeConfigs,
    @JvmField val cache: AdCache
) {

    /**
     * Id returned by `TaskScheduler.scheduleTimeout`. Zero means no timeout is pending, so
     * `tryBid` only cancels when it is non-zero.
     */
    @JvmField
    var timeoutTaskId: Int = 0

    //开始加载时间，统计耗时
    @JvmField
    var startTime: Long = 0
    //请求的 id
    @JvmField
    var requestId: String = ""
    //是否预加载
    @JvmField
    var preload: Boolean = false
    //超时了
    @JvmField
    var timedOut: AtomicBoolean = AtomicBoolean(false)
    //已经响应的数量
    @JvmField
    var responseCount: AtomicInteger = AtomicInteger(0)
    //已经竞价结束
    @JvmField
    var alreadyBid: AtomicBoolean = AtomicBoolean(false)
    //请求竞价个数
    @JvmField
    var biddingCount: Int = 0
    //广告加载结果对外回调
    @JvmField
    var listener: LoadCallback? = null
    /**
     * When set, `tryBid` reports and delivers this error if there is no winner, instead of
     * `ERROR_REQUEST_AD_EMPTY`.
     */
    @JvmField
    var adError: AdError? = null

    @JvmField
    var context: Context? = null
    @JvmField
    var loadParams: SYAdLoadParams? = null


    /**
     * Copied onto the chosen config before its adapter is looked up.
     */
    @JvmField
    var adType: Int = -1
    @JvmField
    var logTag: String = ""

    //外部请求的 Id
    @JvmField
    var mediaRequestId: String = ""




    /**
     * 竞价已完成，超时任务无需处理
     */
    @JvmField
    var canceled = AtomicBoolean(false)

    /**
     * `startTime` and `requestId` are set first, because every later event and the success and
     * failure durations are measured from them.
     */
    fun loadAd() {
        startTime = SystemClock.elapsedRealtime()
        requestId = IdGenerator.generateId()
        preload = loadParams?.isPreload ?: false

        // A missing or unreadable `media_request_id` is swallowed and leaves `mediaRequestId`
        // empty.
        try {
            val ext = loadParams?.ext
            if (ext != null) {
                val value = ext["media_request_id"]
                mediaRequestId = value?.toString() ?: ""
            }
        } catch (th: Throwable) {
        }

        //上报聚合请求事件
        val p = EventParams()
        p.requestId = requestId
        p.slotId = strategyParser.slotId
        p.mdRequestId = mediaRequestId
        p.put("preload", preload)
        EventReporter.holder.getInstance().reportEvent("sdk_agg_req", p)

        // The result is null when the type key is absent, and that is handled the same as an empty
        // list.
        val configList = if (SdkUtils.hasKey(strategyParser.configsByType, strategyParser.TYPE_ADN_ZERO))
            strategyParser.configsByType[strategyParser.TYPE_ADN_ZERO]
        else null

        // Fails before any timeout is scheduled, so no timeout task is left behind. The error
        // callback is posted to the main thread.
        if (configList.isNullOrEmpty()) {
            SdkLogger.logIfEnabledTagged(logTag, "广告加载失败， configList empty")
            reportBidFail(AdError.ERROR_REQUEST_CONFIG_EMPTY.first)
            TaskScheduler.postOnMain { listener?.onError(AdError(AdError.ERROR_REQUEST_CONFIG_EMPTY)) }
            return
        }

        SdkLogger.logIfEnabledTagged(logTag, "广告加载， mRequestId=$requestId, preload=$preload")

        //非预加载时设置超时（秒），默认 10 秒
        if (!preload) {
            val timeoutInts = strategyParser.priority
            // A positive `priority` is used as seconds. For example, 5 gives a 5000 ms timeout,
            // while 0 or a negative value gives 10000 ms.
            var realTimeOut = if (timeoutInts > 0) timeoutInts.toLong() else 10L
            timeoutTaskId = TaskScheduler.scheduleTimeout(
                AdnLoader(this),
                realTimeOut * 1000
            )
            SdkLogger.logIfEnabled("timeoutId=$timeoutTaskId, realTimeOut=$realTimeOut")
        }

        // Only the first config is loaded, so `biddingCount` ends as 0 or 1.
        val config = configList[0]
        //根据平台创建不同的 adapter
        config.adType = adType
        val adCreator = AdnAdapterRegistry.getAdapter(config.adn)
        // No adapter means no loader is started and `biddingCount` stays 0. Only a
        // creation-failure event is reported, and any error from reporting is ignored.
        if (adCreator == null) {
            EventParams().apply {
                this.requestId = this@AggBiddingLoader.requestId
                this.slotId = config.slotId
                this.adCodeId = config.adCodeId
                put("adn", config.adn)
            }.let {
                try {
                    EventReporter.holder.getInstance()
                        .reportEvent("sdk_adn_create_fail", it)
                } catch (th: Throwable) {
                }
            }
        } else {
            val adLoader = adCreator.generateAdLoader(config)
            if (adLoader != null) {
                SdkLogger.logIfEnabledTagged(logTag, "广告加载 adLoader=$adLoader")
                // Incremented before `loadAd`, so a response arriving synchronously is compared
                // against the right count in `tryBid`.
                biddingCount++
                val loadParams = loadParams ?: SYAdLoadParams.Builder().build()
                adLoader.context = context
                //设置竞价标识
                adLoader.requestId = requestId
                //开始加载 slot
                adLoader.loadAd(loadParams, AdnLoaderCallbackImpl(this))
            }
        }
    }

    /**
     * Settles the request at most once. A preload request never settles here. A non-timeout call
     * proceeds only when `responseCount` equals `biddingCount`; for example, 1 started and 1
     * responded proceeds. A call from the timeout skips that count check.
     */
    fun tryBid(timeout: Boolean) {
        try {
            SdkLogger.logIfEnabledTagged(
                logTag,
                "tryBid timeout=$timeout, mAlreadyBid=${alreadyBid.get()}, mBiddingResponseCount=${responseCount.get()}, mBiddingCount=$biddingCount, preload=$preload"
            )
            //非预加载，且没有超时，只有全部回来才回调
            if (preload) return
            if (alreadyBid.get()) return
            if (!timeout && responseCount.get() != biddingCount) return

            // The last-response path sets `canceled` so a timeout that is already running returns
            // early, and it cancels the scheduled task.
            if (!timeout) {
                canceled.compareAndSet(false, true)
                if (timeoutTaskId != 0) TaskScheduler.cancelTask(timeoutTaskId)
                timeoutTaskId = 0
            }

            // If the timeout and the last response race, only the caller that flips `alreadyBid`
            // continues; the other returns.
            if (!alreadyBid.compareAndSet(false, true)) return

            val ad = cache.pickWinner()
            SdkLogger.logIfEnabled("竞价胜出 ad=$ad")

            // With no winner, the failure is both reported and posted to the main thread.
            if (ad == null) {
                val error = adError ?: AdError(AdError.ERROR_REQUEST_AD_EMPTY)
                reportBidFail(error.code)
                TaskScheduler.postOnMain { listener?.onError(error) }
                return
            }

            try {
                //需要上报的参数
                val p = EventParams()
                p.adCodeId = ad.adCodeId
                p.ecpm = ad.ecpm

                //从 ext 中取更多必要参数
                ad.ext?.let { ext ->
                    p.requestId = ext["requestId"] as String?
                    p.crequestId = ext["crequestId"] as String?
                    p.adn = ((ext["adn"] as Int?) ?: 0).toString()
                    p.bidType = (ext["bidType"] as Int?) ?: 0
                    p.slotId = ext["slotId"] as String?
                    p.fullClick = (ext["fullclick"] as Boolean?) ?: false
                    p.adid = ext["adid"] as String? ?: ""
                }

                try {
                    if (ad is AdUseTracker) {
                        // A reusable ad whose stored `requestId` is non-empty and differs from
                        // this request's id came from another request, so it is invalidated. A
                        // null or empty id leaves the ad untouched.
                        if (ad.isReusable && ad.ext?.get("requestId")?.toString().let {
                                !TextUtils.isEmpty(it) && !TextUtils.equals(
                                    it,
                                    requestId
                                )
                            }) {
                            //可重用，  和竞价 id 不相等，判定为过期时废弃
                            ad.invalidate()
                        }
                        p.put("reuse", ad.isReused)
                    }
                } catch (th: Throwable) {
                }

                //添加媒体请求 id
                p.mdRequestId = mediaRequestId

                //添加耗时
                p.duration = SystemClock.elapsedRealtime() - startTime
                EventReporter.holder.getInstance().reportEvent("sdk_agg_bid_suc", p)
            } catch (th: Throwable) {
                SdkLogger.logException(th)
            }

            try {
                SdkLogger.logIfEnabledTagged(
                    logTag,
                    "胜出回调 cb_sthr=${AppConfig.instance.adCbSubthread}, cb_frt=${AppConfig.instance.adCbFirst}"
                )
                //可重用才进行存储
                try {
                    // Only reusable ads are stored, and the callback keeps the cache entry's reuse
                    // state up to date.
                    if (ad is AdUseTracker && ad.isReusable) {
                        ad.setUseCallback(object : AdUseTracker.AdUseCallback {
                            override fun onResult(reused: Boolean) {
                                //更新存储状态
                                cache.updateReuse(ad, reused)
                            }
                        })
                        cache.put(ad)
                    }
                } catch (th: Throwable) {
                    SdkLogger.logException(th)
                }

                //触发加载成功
                if (AppConfig.instance.adCbSubthread) {
                    listener?.onAdLoaded(ad)
                } else {
                    //延迟回调
                    TaskScheduler.runDelayedOnMain({
                        listener?.onAdLoaded(ad)
                    }, 0L)
                }

            } catch (th: Throwable) {
                SdkLogger.logException(th)
            }
        } catch (th: Throwable) {
            SdkLogger.logException(th)
        }
    }


    /**
     * 超时任务：等待时间到了且竞价未完成时，按超时触发竞价
     */
    @JvmField
    var timeoutTask: Runnable = object : Runnable {
        // Marks `timedOut` and forces settlement with whatever has responded, unless `tryBid`
        // already set `canceled`.
        override fun run() {
            SdkLogger.logIfEnabled("超时时间到了 canceled=${canceled.get()}")
            //等待时间到了，如果已经完成就不用处理了
            if (canceled.get()) return
            timedOut.compareAndSet(false, true)
            tryBid(true)
        }
    }


    /**
     * 上报竞价失败
     */
    fun reportBidFail(errorCode: Int) {
        // Any failure while building or sending the event is logged, not thrown, so error paths
        // still reach the listener.
        try {
            EventParams().apply {
                this.errorCode = errorCode
                this.requestId = this@AggBiddingLoader.requestId
                this.slotId = strategyParser.slotId
                this.duration = SystemClock.elapsedRealtime() - startTime
                this.mdRequestId = this@AggBiddingLoader.mediaRequestId
            }.let {
                EventReporter.holder.getInstance().reportEvent("sdk_agg_bid_fail", it)
            }
        } catch (th: Throwable) {
            SdkLogger.logException(th)
        }
    }
}
