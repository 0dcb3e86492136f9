/*
 * Runs one aggregated ad request and settles it once. loadAd stamps the start time and request id,
 * reports the request, loads only the first config for strategyParser.adnType through the adapter
 * from AdapterRegistry, and, unless preloading, schedules a timeout. tryBid settles the request
 * either when every started load has responded or when it is called with timeout = true. It takes
 * the best ad from cache, reports success or failure, and delivers the result to mBidCallback. The
 * atomic flags mAlreadyBid and mCanceled coordinate the response path and the timeout path.
 * mLoadParams, mBidCallback, mContext and mAdType are read inside loadAd, so they must be set
 * before calling it.
 */
package com.sy.adsdk.internal

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import com.sy.adsdk.api.SYAdLoadParams
import com.sy.adsdk.api.ad.AdError
import com.sy.adsdk.api.internal.AdCodeConfig
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * 广告加载调度器，负责：广告加载与竞价、超时处理、统计上报、缓存与复用判定。
 *
 * @param strategyParser 策略解析器
 * @param cache 缓存实现
 */
class AdnLoader(
    val strategyParser: SlotConfigHolder,
    val cache: AdCache
) {
    var mAdType = -1
    var mRequestId = ""
    var mLoadParams: SYAdLoadParams? = null
    var mStartTime: Long = 0
    var mMediaRequestId = ""
    var mPreload = false
    var mLastError: AdError? = null
    var mBidCallback: AdLoadCallback? = null
    var mAlreadyBid = AtomicBoolean(false)
    var mBiddingCount = 0
    var mBiddingResponseCount = AtomicInteger(0)
    var mCanceled = AtomicBoolean(false)
    var mTimedOut = AtomicBoolean(false)
    var mTimeoutId = 0
    var mContext: Context? = null
    var mTag = ""

    // 广告加载调度
    fun loadAd() {
        // Baseline for the "cost" values reported by reportBidFail and by the success report in
        // tryBid.
        mStartTime = SystemClock.elapsedRealtime()
        mRequestId = IdGenerator.instance.generateId()
        // Missing params count as a non-preload load. A preload load schedules no timeout, and
        // tryBid returns at once for it.
        mPreload = mLoadParams?.isPreload ?: false
        // Any exception while reading ext is swallowed and mMediaRequestId keeps its previous
        // value. A missing "media_request_id" key becomes "".
        try {
            val params = mLoadParams
            if (params != null && params.ext != null) {
                mMediaRequestId =
                    (params.ext!!["media_request_id"] ?: "").toString()
            }
        } catch (_: Throwable) {
        }
        val reportParams = EventParams()
        reportParams.requestId = mRequestId
        reportParams.slotId = strategyParser.getSlotId()
        reportParams.mediaRequestId = mMediaRequestId
        reportParams.putExtra("preload", mPreload)
        Analytics.getInstance().reportEvent("sdk_agg_req", reportParams)
        var configList: MutableList<AdCodeConfig>? = null
        // A missing key or an empty list for adnType both lead to the config-empty failure below.
        if (Utils2.containsKey(strategyParser.configsByType, strategyParser.adnType)) {
            configList = strategyParser.configsByType[strategyParser.adnType]
        }
        if (configList == null || configList.isEmpty()) {
            Logger.instance.logTagged(mTag, "广告加载失败， configList empty")
            // This path returns before any timeout is scheduled. The failure is reported right
            // away, and the error callback is posted to the UI thread.
            val errorCode = AdError.ERROR_REQUEST_CONFIG_EMPTY.first
            reportBidFail(errorCode)
            TaskScheduler.runOnUiThread {
                if (null != mBidCallback) {
                    mBidCallback!!.onError(AdError(AdError.ERROR_REQUEST_CONFIG_EMPTY))
                }
            }
            return
        }
        if (Logger.enabled) {
            Logger.instance.logTagged(mTag, "广告加载， mRequestId=$mRequestId, preload=$mPreload")
        }
        if (!mPreload) {
            // The value of slotVersion is used as the timeout in seconds, and values of zero or
            // less fall back to 10. For example, 3 schedules the task after 3000 ms, and 0
            // schedules it after 10000 ms.
            var realTimeOut = strategyParser.slotVersion.toLong()
            if (realTimeOut <= 0) {
                realTimeOut = 10
            }
            // The returned id is kept so tryBid can cancel the task once all responses are in.
            mTimeoutId = TaskScheduler.scheduleTimeout(TimeoutTask(this@AdnLoader), realTimeOut * 1000)
            if (Logger.enabled) {
                Logger.instance.log("timeoutId=$mTimeoutId, realTimeOut=$realTimeOut")
            }
        }
        // Only the first config is loaded, so each loadAd call starts at most one load.
        var config = configList[0]
        config!!.setAdType(mAdType)
        val adapter = AdapterRegistry.getAdapter(config.getAdn())
        if (null == adapter) {
            val reportParam = EventParams()
            reportParam.requestId = mRequestId
            reportParam.slotId = config.getSlotId()
            reportParam.adCodeId = config.getAdCodeId()
            reportParam.putExtra("adn", config.getAdn())
            try {
                Analytics.getInstance().reportEvent("sdk_adn_create_fail", reportParam)
            } catch (_: Throwable) {
            }
            // When no adapter exists for the config's adn, only sdk_adn_create_fail is reported
            // before returning, and a failure while reporting is ignored.
            return
        }
        val adLoader = adapter.generateAdLoader(config)
        if (null != adLoader) {
            if (Logger.enabled) {
                Logger.instance.logTagged(mTag, "广告加载 adLoader=$adLoader")
            }
            // The count is raised before loadAd is called, so tryBid already sees the expected
            // total if the response arrives synchronously.
            mBiddingCount++
            val loadParam = if (null != mLoadParams) mLoadParams else SYAdLoadParams.Builder().build()
            adLoader.setContext(mContext)
            adLoader.setRequestId(mRequestId)
            adLoader.loadAd(loadParam!!, AdnLoadCallback(this))
        }
    }

    /**
     * 监听加载回调，处理竞价结果
     *
     * @param timeout 是否因超时触发
     */
    fun tryBid(timeout: Boolean) {
        try {
            if (Logger.enabled) {
                Logger.instance.logTagged(
                    mTag,
                    "tryBid timeout=" + timeout +
                            ", mAlreadyBid=" + mAlreadyBid.get() +
                            ", mBiddingResponseCount=" + mBiddingResponseCount.get() +
                            ", mBiddingCount=" + mBiddingCount + ", preload=" + mPreload
                )
            }
            // Preload loads never settle or deliver through this method.
            if (mPreload) {
                return
            }
            if (mAlreadyBid.get()) {
                return
            }
            // Without a timeout, settling waits until the response count equals mBiddingCount. For
            // example, 0 responses against 1 started load means tryBid returns and waits.
            if (!timeout) {
                if (mBiddingResponseCount.get() != mBiddingCount) {
                    return
                }
            }

            // Setting mCanceled makes the timeout runnable exit if it still fires, and the
            // scheduled task is also cancelled by id.
            if (!timeout) {
                mCanceled.compareAndSet(false, true)
                if (0 != mTimeoutId) {
                    TaskScheduler.cancelTask(mTimeoutId)
                }
                mTimeoutId = 0
            }
            // The compare-and-set lets only one caller go on, even if the timeout path and the
            // last response both passed the check above.
            if (!mAlreadyBid.compareAndSet(false, true)) {
                return
            }
            val wrapper = cache.pollBestAd()
            val bestAd = wrapper
            if (Logger.enabled) {
                Logger.instance.log("竞价胜出 ad=$bestAd")
            }
            if (bestAd == null) {
                // If no ad is left in the cache, the last recorded error is reported when one
                // exists, and the generic empty-ad error is reported otherwise.
                val err = mLastError ?: AdError(AdError.ERROR_REQUEST_AD_EMPTY)
                reportBidFail(err.code)
                TaskScheduler.runOnUiThread {
                    if (null != mBidCallback) {
                        mBidCallback!!.onError(err)
                    }
                }
                return
            }

            try {
                val reportParam = EventParams()
                reportParam.adCodeId = bestAd.getAdCodeId()
                reportParam.ecpm = bestAd.getEcpm()
                val ext = bestAd.getExt()
                if (ext != null) {
                    // Each ext value is cast to a fixed type. A mismatched type throws, which is
                    // caught below, so the success report is skipped but delivery still happens.
                    reportParam.requestId = ext["requestId"] as String?
                    reportParam.clientRequestId = ext["crequestId"] as String?
                    reportParam.adnName = ((ext["adn"] as Int?) ?: 0).toString()
                    reportParam.bidType = (ext["bidType"] as Int?) ?: 0
                    reportParam.slotId = ext["slotId"] as String?
                    reportParam.fullClick = (ext["fullclick"] as Boolean?) ?: false
                    reportParam.adId = ext["adid"] as String? ?: ""
                }
                try {
                    // A reusable ad whose ext requestId is non-empty and differs from the current
                    // mRequestId came from another request, and discardForReuse is called on it.
                    // An empty id leaves the ad untouched.
                    if (bestAd is ReusableBidAd) {
                        if (bestAd.isReusable()) {
                            val ext = bestAd.getExt()
                            val originId = (if (ext != null) ext["requestId"] ?: "" else "").toString()
                            if (!TextUtils.isEmpty(originId) && !TextUtils.equals(originId, mRequestId)) {
                                bestAd.discardForReuse()
                            }
                        }
                        reportParam.putExtra("reuse", bestAd.isReused())
                    }
                } catch (_: Throwable) {
                }
                reportParam.mediaRequestId = mMediaRequestId
                // Milliseconds elapsed since loadAd started.
                reportParam.cost = SystemClock.elapsedRealtime() - mStartTime
                Analytics.getInstance().reportEvent("sdk_agg_bid_suc", reportParam)
            } catch (e: Throwable) {
                Logger.instance.logException(e)
            }

            try {
                if (Logger.enabled) {
                    val config = AppConfig.getConfig()
                    Logger.instance.logTagged(
                        mTag,
                        "胜出回调 cb_sthr=" + config.callbackOnCurrentThread + ", cb_frt=" + config.callbackDelay
                    )
                }
                // 设置复用回调
                try {
                    // For reusable ads, a later onReuse is forwarded to cache.onAdUsed, and the ad
                    // is registered with the cache as pending use.
                    if (bestAd is ReusableBidAd && bestAd.isReusable()) {
                        bestAd.setReuseCallback(object : ReusableBidAd.ReuseCallback {
                            override fun onReuse(removeFromCache: Boolean) {
                                cache.onAdUsed(bestAd, removeFromCache)
                            }
                        })
                        cache.putPendingUse(bestAd)
                    }
                } catch (e: Throwable) {
                    Logger.instance.logException(e)
                }

                    val cfg = AppConfig.getConfig()
                    // With callbackOnCurrentThread set, success is delivered synchronously on the
                    // thread that called tryBid. Otherwise it is posted to the UI thread after
                    // callbackDelay.
                    if (cfg.callbackOnCurrentThread) {
                        if (null != mBidCallback) {
                            mBidCallback!!.onSuccess(bestAd)
                        }
                    } else {
                        TaskScheduler.postDelayedOnUi({
                            if (null != mBidCallback) {
                                mBidCallback!!.onSuccess(bestAd)
                            }
                        }, cfg.callbackDelay)
                    }
            } catch (e: Throwable) {
                Logger.instance.logException(e)
            }
        } catch (e: Throwable) {
            Logger.instance.logException(e)
        }
    }

    /**
     * Shared by the config-empty path and the no-ad path. It reports the error code with the
     * elapsed cost and logs any exception instead of throwing it.
     */
    fun reportBidFail(errorCode: Int) {
        try {
            val reportParam = EventParams()
            reportParam.errorCode = errorCode
            reportParam.requestId = mRequestId
            reportParam.slotId = strategyParser.getSlotId()
            reportParam.cost = SystemClock.elapsedRealtime() - mStartTime
            reportParam.mediaRequestId = mMediaRequestId
            Analytics.getInstance().reportEvent("sdk_agg_bid_fail", reportParam)
        } catch (e: Throwable) {
            Logger.instance.logException(e)
        }
    }

    var mTimeoutTask: Runnable = Runnable {
        Logger.instance.log("超时时间到了 canceled=" + mCanceled.get())
        // Once tryBid has settled on all responses, mCanceled is set, and this task does nothing.
        if (mCanceled.get()) { //如果已经竞价成功了
            return@Runnable
        }
        mTimedOut.compareAndSet(false, true)
        // The timeout flag bypasses the response-count check, so settling uses whatever ads are
        // cached at this point.
        tryBid(true)
    }

}
