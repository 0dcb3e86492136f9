/*
 * Connects one native ad to the app's views. bindViews records the container size and touch
 * points, starts exposure tracking, routes download events to the app's SYDownloadListener and
 * installs click handlers. Exposure is reported through showAd. Clicks on clickViews go through
 * handleClick, which first back-fills a missing exposure with forceShow set. clickInfo is shared
 * state that touch handlers overwrite and click reports read, and downloadStatus keeps the last
 * seen state so repeated updates do not repeat callbacks.
 */
package com.elvazo.ltadsdk.impl

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.elvazo.ltadsdk.api.ad.SYDownloadListener
import com.elvazo.ltadsdk.api.ad.SYNativeAd
import com.elvazo.ltadsdk.core.download.SYDownloadListenerInner
import com.elvazo.ltadsdk.core.download.SYDownloadManager
import com.elvazo.ltadsdk.core.download.SYDownloadTask

class NativeAdBinder(
    var ad: NativeAdImpl,
) {


    var interactionListener: SYNativeAd.AdInteractionListener? = null
    var downloadListener: SYDownloadListener? = null
    /**
     * Registered with SYDownloadManager under the ad's package name and replaced on each bindViews
     * call, so the old one is unregistered first.
     */
    private var downloadListenerInner: SYDownloadListenerInner? = null
    private var shown = false
    private var downloadHolder = AdClickHandler()
    // 点击坐标相关
    private var clickInfo = AdClickInfo()

    // 下载状态
    var downloadStatus = 1
    /**
     * Set by handleClick just before a back-filled showAd so that exposure report is marked as
     * forced; showAd clears it afterwards.
     */
    private var forceShow = false

    companion object {
        /**
         * Called directly by the container touch path and through handleClick for clickViews.
         */
        fun reportClickInfo(binder: NativeAdBinder) {
            SdkLogger.logIfEnabled("mClickInfo=${binder.clickInfo}")
            // 上报点击
            AdEventReporter.reportClick(binder.ad.source, binder.clickInfo, 1)
        }

        /**
         * Moves a touch recorded relative to clickView into container coordinates by adding the
         * difference of their window positions. E.g. container at (0,100), clickView at (20,300)
         * and touch at (5,10) give offset (20,200) and a stored point of (25,210).
         */
        private fun applyClickOffset(
            binder: NativeAdBinder,
            container: ViewGroup,
            clickView: View,
            clickInfo: AdClickInfo,
        ) {
            val clickX = IntArray(2)
            container.getLocationInWindow(clickX)
            val clickY = IntArray(2)
            clickView.getLocationInWindow(clickY)
            val offsetX = clickY[0] - clickX[0]
            val offsetY = clickY[1] - clickX[1]
            binder.clickInfo.apply {
                downX = clickInfo.downX + offsetX
                downY = clickInfo.downY + offsetY
                upX = clickInfo.upX + offsetX
                upY = clickInfo.upY + offsetY
                clickTime = clickInfo.clickTime
            }
        }

    }

    fun showAd() {
        try {
            // Nothing is reported unless acquireUsedFlag returns true, and shown is set only in
            // this branch.
            if (ad.acquireUsedFlag()) {
                SdkLogger.logIfEnabled("native call show")
                // 上报曝光
                AdEventReporter.reportShow(ad.source, forceShow)
                shown = true
                forceShow = false
                interactionListener?.onAdShow(ad)
                ad.reportUseResult(true, "adshow")

            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }

    fun bindViews(
        container: ViewGroup,
        clickViews: List<View>,
        listener: SYNativeAd.AdInteractionListener?,
    ) {
        AdEventReporter.reportLoadStart(ad.source, listener == null)

        interactionListener = listener


        container.viewTreeObserver.addOnWindowAttachListener(object :
            ViewTreeObserver.OnWindowAttachListener {
            override fun onWindowAttached() {
                SYDownloadManager.instance.registerDownloadListener(
                    ad.source.appInfo?.packageName, downloadListenerInner
                )
            }
            // Registration happens later and only for download ads; otherwise
            // downloadListenerInner is null and this does nothing. Re-attaching registers it
            // again.
            override fun onWindowDetached() {
                downloadListenerInner?.also {
                    SYDownloadManager.instance.unRegisterDownloadListener(
                        ad.source.appInfo?.packageName, it
                    )
                }
            }
        })

        // 记录广告宽和高
        container.post {
            // Posted so it runs after layout, when the measured sizes are known. A click before
            // then sees size 0, so getClickX and getClickY skip the range clamp.
            clickInfo.apply {
                adWidth = container.measuredWidth
                adHeight = container.measuredHeight
            }
        }

        // 获取按下抬起的坐标
        container.setOnTouchListener { v, event ->
            when (event.action) {
                // Only down stamps clickTime. If an up is lost, upX and upY keep their earlier or
                // zero values.
                MotionEvent.ACTION_DOWN -> {
                    clickInfo.apply {
                        downX = event.x
                        downY = event.y
                        clickTime = System.currentTimeMillis()
                    }
                }

                MotionEvent.ACTION_UP -> {
                    clickInfo.apply {
                        upX = event.x
                        upY = event.y
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the view's own click handling still
            // runs.
            false
        }

        if (ad.source.isTouchEnabled()) {
            // A view holds one touch listener, so this replaces the recorder above whenever touch
            // is enabled. This path copies the coordinates unchanged and reports through
            // reportClickInfo directly, without handleClick's exposure back-fill or onAdClicked.
            container.setOnTouchListener(TouchListener().apply {
                callback = { clickInfo ->
                    this@NativeAdBinder.clickInfo.apply {
                        downX = clickInfo.downX
                        downY = clickInfo.downY
                        upX = clickInfo.upX
                        upY = clickInfo.upY
                        this.clickTime = clickInfo.clickTime
                    }
                    this@NativeAdBinder.downloadHolder.clickAd(
                        container.context,
                        callbackFn = { reportClickInfo(this@NativeAdBinder) }
                    )
                }

                clickable = ad.source.isClickEnabled()
            })
        }

        // Load is reported before tracking starts. The tracker gets showAd as its exposure
        // callback and a lambda reading shown, with 1000 ms and 0.5 passed to exposureDuration and
        // exposureRatio.
        AdEventReporter.reportLoad(ad.source)
        ad.reportUseResult(true, "adload")

        // 曝光监测
        AdManager.instance.track(
            container,
            ad.source.hashCode().toString(),
            ad.source.adCodeId,
            ad.source.exposureDuration(1000L),
            ad.source.exposureRatio(0.5f),
            false,
            { showAd() },
            { shown },
            ad.source.exposureInterval(),
            ad.source.exposureMaxCount(),
        )


        // Drops the listener from an earlier bindViews so a rebind does not leave two callbacks
        // registered for the package.
        downloadListenerInner?.also {
            SYDownloadManager.instance.unRegisterDownloadListener(
                ad.source.appInfo?.packageName, it
            )
        }

        if (ad.source.isDownloadType()) {
            // Registration is by package name, so each callback compares the requestId with this
            // ad's and ignores other requests.
            downloadListenerInner = object : SYDownloadListenerInner {
                override fun onDownloadCompleted(task: SYDownloadTask) {
                    if (task.requestId == ad.source.requestId) {
                        // These codes match the ones bindAd's callback maps below: 2 start, 3
                        // paused, 4 completed, 5 failed, 7 installed.
                        downloadStatus = 4
                        this@NativeAdBinder.downloadListener?.onDownloadCompleted()
                        AdEventReporter.reportDownloadFinish(ad.source)
                    }
                }

                override fun onDownloadFailed(task: SYDownloadTask, code: Int, msg: String?) {
                    if (task.requestId == ad.source.requestId) {
                        downloadStatus = 5
                        this@NativeAdBinder.downloadListener?.onDownloadFailed()
                        // 上报失败
                        ad.source?.let {
                            try {
                                // Carries the downloader's code and message. A throw while
                                // building or sending is only logged.
                                val map = it.buildEventParams()
                                map.errorCode = code
                                map.msg = msg
                                EventReporter.holder.getInstance()
                                    .reportEvent("sdk_ad_dld_fail", map)
                            } catch (e: Throwable) {
                                SdkLogger.logException(e)
                            }
                        }
                    }
                }

                override fun onDownloadPaused(task: SYDownloadTask) {
                    if (task.requestId == ad.source.requestId) {
                        downloadStatus = 3
                        this@NativeAdBinder.downloadListener?.onDownloadPaused()
                    }
                }

                override fun onDownloadStart(task: SYDownloadTask) {
                    if (task.requestId == ad.source.requestId) {
                        downloadStatus = 2
                        this@NativeAdBinder.downloadListener?.onDownloadStart()
                        AdEventReporter.reportDownloadStart(ad.source)
                    }

                }

                override fun onDownloadUpdate(
                    task: SYDownloadTask,
                    progress: Long,
                    length: Long,
                ) {
                    if (task.requestId == ad.source.requestId) {
                        this@NativeAdBinder.downloadListener?.onDownloadUpdate(
                            progress, length
                        )
                    }
                }

                // Only reported; neither downloadStatus nor the app listener changes.
                override fun onInstallStart(requestId: String) {
                    if (requestId == ad.source.requestId) {
                        AdEventReporter.reportInstallStart(ad.source)
                    }
                }

                override fun onInstalled(requestId: String) {
                    if (requestId == ad.source.requestId) {
                        downloadStatus = 7
                        this@NativeAdBinder.downloadListener?.onInstalled()
                        AdEventReporter.reportInstalled(ad.source)
                    }

                }
            }
            SYDownloadManager.instance.registerDownloadListener(
                ad.source.appInfo?.packageName, downloadListenerInner
            )

            downloadHolder.setDownloadListener(downloadListenerInner)

        }


        // A null task counts as 1, which has no callback. Callbacks fire only on a change: 2 then
        // 2 again calls onDownloadStart once, and a later 4 calls onDownloadCompleted.
        downloadHolder.bindAd(ad.source) { downloadTask ->
            val status = downloadTask?.status ?: 1
            SdkLogger.logIfEnabled("native ad status=${status}, mDownloadStatus=${downloadStatus}")
            if (downloadStatus != status) {
                downloadStatus = status
                when (status) {
                    2 -> {
                        this@NativeAdBinder.downloadListener?.onDownloadStart()
                    }

                    5 -> {
                        this@NativeAdBinder.downloadListener?.onDownloadFailed()
                    }

                    4 -> {
                        this@NativeAdBinder.downloadListener?.onDownloadCompleted()
                    }

                    3 -> {
                        this@NativeAdBinder.downloadListener?.onDownloadPaused()
                    }

                    7 -> {
                        this@NativeAdBinder.downloadListener?.onInstalled()
                    }
                }
            }
        }

        // Each view's TouchListener reports coordinates relative to that view, so applyClickOffset
        // converts them before handleClick. On an error the click is logged and dropped.
        clickViews.forEach {
            it.setOnTouchListener(TouchListener().apply {
                callback = { clickInfo ->
                    try {
                        applyClickOffset(this@NativeAdBinder, container, it, clickInfo)
                        downloadHolder.clickAd(
                            context = container.context,
                            callbackFn = { handleClick() },
                        )
                    } catch (t: Throwable) {
                        SdkLogger.logException(t)
                    }
                }
                clickable = ad.source.isClickEnabled()
            })
        }

    }

    fun handleClick() {
        try {
            // A click before any exposure first calls showAd with forceShow set.
            if (!shown) {
                // 补发
                SdkLogger.logIfEnabled("补发show")
                forceShow = true
                showAd()
            }
            // This flag gates both the click report and onAdClicked.
            if (ad.acquireReportedFlag()) {
                SdkLogger.logIfEnabled("native call click")
                reportClickInfo(this)
                interactionListener?.onAdClicked(ad)
            }
        } catch (e: Throwable) {
            SdkLogger.logException(e)
        }
    }
}
