/*
 * Hosts one ad in a FrameLayout: setAd stores the AdState and its AdItem and binds the item to an
 * AdClickHandler, whose download listener reports back through the open onDownload hooks.
 * dispatchTouchEvent records touch points into one shared AdClickInfo, and handleClick adds the
 * view size to it and sends it with the click report after a successful click. Show reporting runs
 * through requestShow and performShow, guarded by the item's shown flag. The first attach reports
 * the load once, and detach unregisters the download listener and unbinds the handler, so setAd
 * must come before the view is attached.
 */
package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.core.download.SYDownloadTask

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.elvazo.ltadsdk.core.download.SYDownloadListenerInner
import com.elvazo.ltadsdk.core.download.SYDownloadNotifier

open class AdContainerView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr), ReportedView {


    /**
     * Set directly by setAdsBean or from the AdState in setAd; while null, handleClick does
     * nothing and isAdShown and isReported return false.
     */
    var adBean: AdItem? = null
    /**
     * Receives the "adshow" and "adload" use results; null leaves both unreported.
     */
    private var adWrapper: AdState? = null

    /**
     * Created once per view, handed to the click handler and unregistered on detach under the
     * app's package name.
     */
    private var downloadListener: SYDownloadListenerInner? = null
    var mAdClickHelper: AdClickHandler? = null
    /**
     * One instance reused for every gesture: each down and up overwrites its coordinates, and
     * getClickInfo refreshes the size before use.
     */
    private val clickInfo = AdClickInfo()
    /**
     * Set only after a successful click and never reset in this class.
     */
    var alreadyClick = false

    /**
     * True only between requestShow and the performShow it calls, so reportShow can tell that path
     * from a direct performShow call.
     */
    private var pendingShow = false
    private var attachedOnce = false
    /**
     * Counts every performShow call, including ones that report nothing because the item was
     * already shown.
     */
    var showCount = 0

    private var adDialog: FeedbackDialog? = null

    init {
        // Runs during construction, so the handler and listener exist before setAd binds an item.
        initClickHelper()
    }


    private fun initClickHelper() {
        pendingShow = false
        downloadListener = AdContainerDownloadListener(this)

        mAdClickHelper = AdClickHandler().apply {
            // The label is needed because inside apply a bare downloadListener would name the
            // handler's own property.
            downloadListener = this@AdContainerView.downloadListener
        }
    }

    open fun onRelease() {}

    override fun isAdShown(): Boolean {
        return adBean?.shown ?: false
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A null event matches neither branch but is still passed to super.
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                clickInfo.downX = ev!!.x
                clickInfo.downY = ev.y
                clickInfo.clickTime = System.currentTimeMillis()
            }
            MotionEvent.ACTION_UP -> {
                clickInfo.upX = ev!!.x
                clickInfo.upY = ev.y
                SdkLogger.logIfEnabled("dispatchTouchEvent mClickInfo=$clickInfo")
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Sends "sdk_ad_close" with the item's current shown flag; any failure is logged and
     * swallowed.
     */
    open fun onAdShowReport() {
        adBean?.let {
            try {
                val params = it.buildEventParams()
                params.put("showed", it.shown)
                EventReporter.holder.getInstance().reportEvent("sdk_ad_close", params)
            } catch (ex: Throwable) {
                SdkLogger.logException(ex)
            }
        }
    }

    open fun performShow() {
        // Nothing is reported without an item or once the item is marked shown.
        if (adBean != null && !isAdShown()) {
            AdEventReporter.reportShow(adBean, pendingShow)
            adWrapper?.reportUseResult(true, "adshow")
        }
        // The flag is cleared and the counter bumped even when nothing was reported.
        pendingShow = false
        showCount++
    }

    /**
     * Returns true if the dialog was already showing or is now shown, and false with no item, with
     * the reward already granted, with no live Activity, or on any exception.
     */
    fun showAdDialog(): Boolean {
        try {
            var ret = false
            adBean?.let { bean ->
                if (!bean.rewardGranted) {
                    if (adDialog?.isShowing == true) {
                        ret = true
                    } else {
                        // The dialog needs an Activity context, also one behind a wrapper.
                        ret = true
                        // A plain Activity is checked directly; another ContextWrapper is
                        // unwrapped through baseContext until an Activity is found, e.g. a theme
                        // wrapper around a finishing Activity gives false; a chain that never
                        // reaches an Activity leaves ret true; any other context gives false.
                        val activity = context
                        try {
                            if (activity is Activity) {
                                if (activity.isFinishing || activity.isDestroyed) {
                                    ret = false
                                }
                            } else if (activity is ContextWrapper) {
                                var baseContext = activity.baseContext
                                while (baseContext is ContextWrapper) {
                                    if (baseContext is Activity) {
                                        if (baseContext.isFinishing || baseContext.isDestroyed) {
                                            ret = false
                                        }
                                        break
                                    }
                                    baseContext = baseContext.baseContext
                                }
                            } else {
                                ret = false
                            }
                        } catch (ex: Throwable) {
                            SdkLogger.logException(ex)
                            ret = false
                        }
                        if (ret) {
                            adDialog = FeedbackDialog(context).apply {
                                bind(bean.adId, bean.extraInfo, bean.source, null)
                                setOnDismissListener {
                                    // Reads the item through getAdsBean at dismiss time, so the
                                    // flag lands on whichever item the view holds then.
                                    getAdsBean()?.rewardGranted = true
                                }
                            }
                            adDialog?.display()
                        }
                    }
                }
            }
            return ret
        } catch (ex: Throwable) {
            SdkLogger.logException(ex)
            return false
        }
    }

    /** Download state of the ad's app, for views that show it (AdContainerDownloadListener). */
    open fun onDownloadStateQueried(task: SYDownloadTask?) {}
    open fun onDownloadStart(task: SYDownloadTask) {}
    open fun onDownloadUpdate(task: SYDownloadTask, progress: Long, total: Long) {}
    open fun onDownloadCompleted(task: SYDownloadTask) {}
    open fun onDownloadFailed(task: SYDownloadTask, errorCode: Int, errorMsg: String?) {}
    open fun onDownloadPaused(task: SYDownloadTask) {}
    open fun onInstalled(requestId: String) {}

    override fun isReported(): Boolean = adBean?.showReported ?: false

    fun getAdsBean() = adBean
    fun setAdsBean(bean: AdItem?) {
        adBean = bean
    }

    /**
     * Width and height come from the last measure pass and are 0 before the view is first
     * measured.
     */
    fun getClickInfo(): AdClickInfo {
        clickInfo.adWidth = measuredWidth
        clickInfo.adHeight = measuredHeight
        return clickInfo
    }

    fun setShakeInfo(shakeInfo: ShakeInfo?) {
        clickInfo.shakeInfo = shakeInfo
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The whole block runs once per view instance, on the first attach only.
        if (!attachedOnce) {
            adBean?.let { bean ->
                try {
                    // loadReported lives on the item, so the load event goes out at most once per
                    // item, even across several views.
                    if (!bean.loadReported) {
                        bean.loadReported = true
                        // 0 means unset; an earlier load time is kept.
                        if (bean.loadTime == 0L) {
                            bean.loadTime = System.currentTimeMillis()
                        }
                        val params = bean.buildEventParams()
                        params.put("destroy", bean.destroyed)
                        EventReporter.holder.getInstance().reportEvent("sdk_ad_load", params)
                    }
                } catch (ex: Throwable) {
                    SdkLogger.logException(ex)
                }
            }
            adWrapper?.reportUseResult(true, "adload")
        }
        // Set even when no item was present, so a later setAd never triggers this load report.
        attachedOnce = true
    }

    override fun onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow()
            downloadListener?.let {
                val packageName = adBean?.appInfo?.packageName
                // Without a package name the listener is not unregistered.
                if (packageName != null) {
                    SYDownloadNotifier.instance.unRegister(packageName, it)
                }
            }
            mAdClickHelper?.unbindAd()
        } catch (ex: Throwable) {
            SdkLogger.logException(ex)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return super.onTouchEvent(event)
    }

    fun setAd(wrapper: AdState?) {
        adWrapper = wrapper
        adBean = wrapper?.source
        // The callback passes whatever download task the handler queries to
        // onDownloadStateQueried.
        mAdClickHelper?.bindAd(adBean) { task -> onDownloadStateQueried(task) }
    }

    /**
     * clickSource, 1 by default, is forwarded unchanged to reportClick.
     */
    open fun handleClick(clickSource: Int = 1) {
        if (adBean == null) return
        mAdClickHelper?.clickAd(context) { success ->
            if (success as Boolean) {
                alreadyClick = true
                requestShow()
                getClickInfo()
                AdEventReporter.reportClick(adBean, clickInfo, clickSource)
            }
        }
    }

    open fun requestShow() {
        if (!isAdShown()) {
            pendingShow = true
            performShow()
        }
    }
}
