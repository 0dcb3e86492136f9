/*
 * Wires a mediated native ad to its views: bindAd reports load events, records touch coordinates
 * on the container, installs click handlers on the container and on each click view, starts
 * exposure tracking and follows download state. The exposure tracker calls reportShow. A click
 * goes through adLoader and then handleClick, which first calls reportShow when no show has been
 * recorded. Download state arrives on two paths, the download manager listener and the status
 * callback passed to adLoader.bindAd. Both write the shared downloadStatus code, and the second
 * path forwards only codes that differ from it. touchInfo holds the last gesture in container
 * coordinates and is what reportClick sends.
 */
package com.sy.adsdk.internal

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.sy.adsdk.api.ad.SYDownloadListener
import com.sy.adsdk.api.ad.SYNativeAd
import com.sy.adsdk.core.download.SYDownloadListenerInner
import com.sy.adsdk.core.download.SYDownloadManager
import com.sy.adsdk.core.download.SYDownloadTask

class NativeAdInteraction(var ad: MediationNativeAd) {
    var adInteractionListener: SYNativeAd.AdInteractionListener? = null
    var downloadListener: SYDownloadListener? = null
    /**
     * Set by handleClick just before it calls reportShow, so the show is reported as a late one,
     * and cleared once a show has been reported.
     */
    var retryShow = false
    /**
     * Becomes true only after reportShow passes ad.tryMarkNotified; read by handleClick and by the
     * tracker's isClickable lambda.
     */
    var adShown = false
    val adLoader = AdClickHandler()
    /**
     * Last touch gesture, converted to container coordinates for click views; width and height are
     * filled after layout by the post in bindAd.
     */
    val touchInfo = ClickInfo()
    /**
     * Download state code: 1 is the start value and the fallback for a null status, then 2
     * started, 3 paused, 4 completed, 5 failed and 7 installed, as mapped to the downloadListener
     * callbacks in bindAd.
     */
    var downloadStatus = 1
    /**
     * Created in bindAd only for download ads; the window attach listener unregisters it on detach
     * and registers it again on reattach.
     */
    var downloadListenerInner: SYDownloadListenerInner? = null

    fun reportShow() {
        try {
            // The report, both flags and the listener callback all happen only when
            // tryMarkNotified returns true; otherwise the call does nothing.
            if (ad.tryMarkNotified()) {
                LogUtils.logd("native call show")
                AdEventReporter.reportShow(ad.source, retryShow)
                adShown = true; retryShow = false
                adInteractionListener?.onAdShow(ad)
                ad.reportUseResult(true, "adshow")
            }
        } catch (e: Throwable) {
            LogUtils.loge(e)
        }
    }

    // 点击事件
    fun handleClick() {
        try {
            // If no show has been recorded yet, one is sent first and flagged as a retry, so when
            // tryMarkNotified allows it the listener gets onAdShow before onAdClicked.
            if (!adShown) {
                LogUtils.logd("补发show")
                retryShow = true
                reportShow()
            }
            // The click reaches the listener only when ad.tryClaimLossReport returns true.
            if (ad.tryClaimLossReport()) {
                LogUtils.logd("native call click")
                adInteractionListener?.onAdClicked(ad)
            }
        } catch (e: Throwable) {
            LogUtils.loge(e)
        }
    }

    fun bindAd(
        container: ViewGroup,
        clickViews: List<View>,
        listener: SYNativeAd.AdInteractionListener?
    ) {
        val analytics = AdEventReporter
        // 报告广告开始渲染
        analytics.reportLoadStart(ad.source, listener == null)
        adInteractionListener = listener
        container.viewTreeObserver.addOnWindowAttachListener(object :
            ViewTreeObserver.OnWindowAttachListener {
            // Only a reattach that follows a detach registers the download listener again; bindAd
            // itself makes the first registration.
            private var detached = false

            override fun onWindowAttached() {
                if (detached && downloadListenerInner != null) {
                    SYDownloadManager.getInstance()
                        .registerDownloadListener(ad.source.appInfo?.key, downloadListenerInner)
                }
                detached = false
            }

            override fun onWindowDetached() {
                detached = true
                if (downloadListenerInner != null) {
                    SYDownloadManager.getInstance()
                        .unRegisterDownloadListener(ad.source.appInfo?.key, downloadListenerInner)
                }
            }

        })
        // 设置容器的触摸事件监听
        container.post {
            // Posted so the size is read after layout; a synchronous read in bindAd could give 0
            // before the container is measured.
            touchInfo.width = container.measuredWidth
            touchInfo.height = container.measuredHeight
        }
        // Records raw down and up coordinates and returns false, so the event is not consumed and
        // normal touch handling continues.
        container.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchInfo.downX = event.x
                    touchInfo.downY = event.y
                    touchInfo.timestamp = System.currentTimeMillis()
                }

                MotionEvent.ACTION_UP -> {
                    touchInfo.upX = event.x
                    touchInfo.upY = event.y
                }
            }
            false
        }
        // A View keeps one OnTouchListener, so for clickable sources this dispatcher replaces the
        // recorder above and fills touchInfo itself on each click.
        if (ad.source.isClickable()) { //用户点击父容器
            var enabled = ad.source.isClickEnabled()
            val clickHandler = OnTouchDispatcher()
            // Coordinates are copied unchanged because this event is already relative to the
            // container.
            clickHandler.onClick = { event ->
                touchInfo.downX = event.downX
                touchInfo.downY = event.downY
                touchInfo.upX = event.upX
                touchInfo.upY = event.upY
                touchInfo.timestamp = event.timestamp
                adLoader.handleClick(container.context, VisibilityCallback { handleClick() })
            }
            // isClickEnabled is read once at bind time, and this handler does not see later
            // changes.
            clickHandler.enabled = enabled
            container.setOnTouchListener(clickHandler)
        }

        // 报告加载成功
        analytics.reportLoad(ad.source)
        ad.reportUseResult(true, "adload")
        // 跟踪曝光
        AdManager.getInstance().track(
            container,
            ad.source.hashCode().toString(),
            ad.source.adCodeId,
            ad.source.getMinDuration(1000L),
            ad.source.getMinRatio(0.5f),
            autoReset = false,
            action = {
                reportShow()
            },
            isClickable = { adShown },
            ad.source.getTrackOption(), ad.source.getTrackExtra()
        )
        // 下载状态跟踪
        if (ad.source.isDownloadAd()) {
            // Every callback compares the request id with this ad's source, so events for other
            // requests under the same app key are ignored.
            downloadListenerInner = object : SYDownloadListenerInner {
                override fun onInstalled(requestId: String) {
                    if (requestId == ad.source.requestId) {
                        // Storing the code lets the adLoader status callback skip a state that
                        // this listener has already forwarded.
                        downloadStatus = 7
                        downloadListener?.onInstalled()
                        analytics.reportInstalled(ad.source)
                    }
                }

                override fun onInstallStart(requestId: String) {
                    if (requestId == ad.source.requestId) {
                        // Install start is only reported and leaves downloadStatus unchanged.
                        analytics.reportInstallStart(ad.source)
                    }
                }

                override fun onDownloadStart(task: SYDownloadTask) {
                    if (task.requestId == ad.source.requestId) {
                        downloadStatus = 2
                        downloadListener?.onDownloadStart()
                        analytics.reportDownloadStart(ad.source)
                    }
                }

                override fun onDownloadUpdate(
                    task: SYDownloadTask,
                    progress: Long,
                    total: Long
                ) {
                    if (task.requestId == ad.source.requestId) {
                        // Progress updates are forwarded without changing downloadStatus.
                        downloadListener?.onDownloadUpdate(progress, total)
                    }
                }

                override fun onDownloadPaused(task: SYDownloadTask) {
                    if (task.requestId == ad.source.requestId) {
                        downloadStatus = 3
                        downloadListener?.onDownloadPaused()
                    }
                }

                override fun onDownloadCompleted(task: SYDownloadTask) {
                    if (task.requestId == ad.source.requestId) {
                        downloadStatus = 4
                        downloadListener?.onDownloadCompleted()
                        analytics.reportDownloadFinish(ad.source)
                    }
                }

                override fun onDownloadFailed(
                    task: SYDownloadTask,
                    errorCode: Int,
                    message: String?
                ) {
                    if (task.requestId == ad.source.requestId) {
                        downloadStatus = 5
                        downloadListener?.onDownloadFailed()
                        // The failure event carries errorCode and message, and a reporting error
                        // is logged so it cannot escape the download callback.
                        ad.source?.let { source ->
                            try {
                                val params = source.createEventParams()
                                params.errorCode = errorCode
                                params.message = message
                                Analytics.getInstance().reportEvent("sdk_ad_dld_fail", params)
                            } catch (e: Throwable) {
                                LogUtils.loge(e)
                            }
                        }
                    }
                }
            }
            // Registered under appInfo?.key; the attach listener uses the same key to unregister
            // and register again.
            SYDownloadManager.getInstance().registerDownloadListener(
                ad.source.appInfo?.key,
                downloadListenerInner
            )
            adLoader.setDownloadListener(downloadListenerInner)
        }
        // A null status counts as 1, and only a change is forwarded: with 2 stored, an incoming 2
        // does nothing and an incoming 3 calls onDownloadPaused. Code 1 and unknown codes update
        // the stored value without a callback.
        adLoader.bindAd(ad.source) {
            val status = it?.status ?: 1
            LogUtils.logd("native ad status=$status, mDownloadStatus=$downloadStatus")
            if (downloadStatus != status) {
                downloadStatus = status
                when (status) {
                    2 -> {
                        downloadListener?.onDownloadStart()
                    }

                    3 -> {
                        downloadListener?.onDownloadPaused()
                    }

                    4 -> {
                        downloadListener?.onDownloadCompleted()
                    }

                    5 -> {
                        downloadListener?.onDownloadFailed()
                    }

                    7 -> {
                        downloadListener?.onInstalled()
                    }
                }
            }
        }
        // 设置点击事件
        clickViews.forEach { clickView ->
            var enabled = ad.source.isClickEnabled()
            val clickHandler = OnTouchDispatcher()
            // Each click view has its own dispatcher, and its coordinates are local to that view,
            // so they are shifted into container coordinates before the click is handled.
            clickHandler.onClick = { event ->
                try {
                    // 转换坐标（关键：需要将点击View的坐标转换为父容器的坐标）
                    computeTouchOffset(container, clickView, event)
                    adLoader.handleClick(
                        container.context,
                        VisibilityCallback { handleClick() }
                    )
                } catch (e: Throwable) {
                    LogUtils.loge(e)
                }
            }
            clickHandler.enabled = enabled
            clickView.setOnTouchListener(clickHandler)
        }
    }

    /**
     * Shifts a click view's event into container coordinates using both views' window positions.
     * For example, a container at (0,100), a view at (20,300) and a touch down at (5,10) give
     * downX 25 and downY 210.
     */
    fun computeTouchOffset(container: ViewGroup, clickView: View, event: ClickInfo) {
        // 计算点击点在容器中的偏移量
        val loc1 = IntArray(2)
        container.getLocationInWindow(loc1)
        val loc2 = IntArray(2)
        clickView.getLocationInWindow(loc2)
        val dx = (loc2[0] - loc1[0])
        val dy = (loc2[1] - loc1[1])
        touchInfo.downX = dx + event.downX
        touchInfo.downY = dy + event.downY
        touchInfo.upX = dx + event.upX
        touchInfo.upY = dy + event.upY
        touchInfo.timestamp = event.timestamp
    }

    companion object {

        /**
         * Sends whatever touchInfo holds at call time, which is the last recorded gesture; the 1
         * is passed through as it stands.
         */
        fun reportClick(ad: NativeAdInteraction) {
            LogUtils.logd("mClickInfo=${ad.touchInfo}")
            val analytics = AdEventReporter
            analytics.reportClick(
                ad.ad.source,
                ad.touchInfo,
                1
            )
        }
    }
}
