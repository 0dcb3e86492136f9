/*
 * Hosts one ad in a FrameLayout and turns its window lifecycle and touches into ad events. setAd
 * binds an AdStateManager and its source item to the click helper. Attaching to a window reports a
 * load at most once, showAd and markAdShown report a show, and handleClick reports a click using
 * the touch points that dispatchTouchEvent wrote into the shared click-info object. Detaching
 * unregisters the download listener for the ad's package and unbinds the click helper.
 * showAdDialog opens a feedback dialog only while the hosting Activity is not finishing or
 * destroyed.
 */
package com.sy.adsdk.internal

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.sy.adsdk.core.download.SYDownloadListenerInner
import com.sy.adsdk.core.download.SYDownloadNotifier

open class AdContainerView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr), IViewLifecycle {
    /**
     * Set by setAd and given reportUseResult calls for "adload" and "adshow"; while null, those
     * calls are skipped.
     */
    @JvmField
    protected var listener: AdStateManager? = null

    var adsBean: AdInfoItem? = null
    var alreadyClick: Boolean = false
    protected var attached: Boolean = false
    var showCount: Int = 0

    /**
     * True only while showAd is calling markAdShown, so reportShow gets true on that path and
     * false when markAdShown is called directly; markAdShown resets it to false every time.
     */
    protected var show: Boolean = false
    var mAdClickHelper: AdClickHelper? = null
    protected var downloadListener: SYDownloadListenerInner? = null
    /**
     * One instance reused for every gesture and click, so each touch overwrites the previous
     * coordinates.
     */
    private val mClickInfo: ClickInfoItem = ClickInfoItem()
    protected var mDialog: FeedbackDialog? = null

    /**
     * Reading this has a side effect: it writes the current measured size into mClickInfo, and
     * before the first layout both values are 0.
     */
    val clickInfo: ClickInfoItem
        get() {
            mClickInfo.width = this.measuredWidth
            mClickInfo.height = this.measuredHeight
            return mClickInfo
        }

    init {
        init()
    }

    /**
     * The download listener must exist before the helper because the helper takes it as its
     * download handler; calling this again replaces both and drops any binding made by setAd.
     */
    fun init() {
        show = false
        downloadListener = AdDownloadListener(this)
        val helper = AdClickHelper()
        helper.setDownloadHandler(downloadListener!!)
        mAdClickHelper = helper
    }

    /**
     * Records the down position and time and the up position in view-local coordinates; other
     * actions are ignored, and every event still goes to super so children receive it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.getAction()) {
            MotionEvent.ACTION_DOWN -> if (ev != null) {
                mClickInfo.setDownX(ev.getX())
                mClickInfo.setDownY(ev.getY())
                mClickInfo.setDownTime(System.currentTimeMillis())
            }

            MotionEvent.ACTION_UP -> if (ev != null) {
                mClickInfo.setUpX(ev.getX())
                mClickInfo.setUpY(ev.getY())
                Logger.instance.log("dispatchTouchEvent mClickInfo=" + mClickInfo)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Sends a close event carrying whether the item was shown; any failure is logged and not
     * rethrown.
     */
    open fun reportAdClose() {
        try {
            if (adsBean != null) {
                val eventParams: EventParams = adsBean!!.eventParams()
                eventParams.putExtra("showed", adsBean!!.isShown)
                Analytics.instance().reportEvent("sdk_ad_close", eventParams)
            }
        } catch (e: Throwable) {
            Logger.instance.logException(e)
        }
    }

    /**
     * The show event and "adshow" result are sent only while isAdShown is false, but showCount
     * grows on every call, e.g. three calls give showCount 3.
     */
    open fun markAdShown() {
        if (adsBean != null && !isAdShown()) {
            AdEventReporter.instance.reportShow(adsBean, show)
            if (listener != null) {
                listener!!.reportUseResult(true, "adshow")
            }
        }
        this.show = false
        this.showCount += 1
    }

    /**
     * Returns true when a dialog is already showing or a new one is shown, and false for a missing
     * or closed item, a dead Activity or any exception.
     */
    fun showAdDialog(): Boolean {
        try {
            val bean = adsBean
            if (bean != null && !bean.isClosed) {
                if (mDialog != null && mDialog!!.isShowing()) return true
                val viewContext: Context? = getContext()
                if (viewContext != null) {
                    try {
                        // A non-Activity context is unwrapped through baseContext until an
                        // Activity is found; if the chain ends without reaching one, the loop
                        // exits and the dialog is still created.
                        if (viewContext !is Activity) {
                            if (viewContext !is ContextWrapper) return false
                            var baseContext: Context? = viewContext.baseContext
                            while (baseContext is ContextWrapper) {
                                if (baseContext is Activity) {
                                    if (!baseContext.isFinishing && !baseContext.isDestroyed) break
                                    return false
                                }
                                baseContext = baseContext.baseContext
                            }
                        } else if (viewContext.isFinishing || viewContext.isDestroyed) {
                            return false
                        }
                    } catch (e: Throwable) {
                        Logger.instance.logException(e)
                        return false
                    }
                    val dialog = FeedbackDialog(getContext())
                    dialog.setFeedbackData(adsBean?.title, adsBean?.desc(), adsBean?.source, null)
                    // Once feedback is reported the item is marked closed, so later calls return
                    // false before any dialog is built.
                    dialog.reportedCallback = { adsBean?.isClosed = true }
                    mDialog = dialog
                    dialog.showSafely()
                    return true
                }
            }
            return false
        } catch (e: Throwable) {
            Logger.instance.logException(e)
        }
        return false
    }

    /**
     * With no bound item this is false, so showAd and markAdShown treat the ad as not yet shown.
     */
    override fun isAdShown(): Boolean {
        return if (adsBean != null) adsBean!!.isShown else false
    }

    open fun onReleased() {
    }

    /**
     * Passes show=true through to reportShow; once the item counts as shown this does nothing.
     */
    open fun showAd() {
        if (!isAdShown()) {
            this.show = true
            markAdShown()
        }
    }

    /**
     * Without a bound item nothing happens. When the helper's callback gets true, the ad is marked
     * clicked, a show is reported if none was, the size is refreshed, and the click is reported
     * with clickType (1 by default).
     */
    open fun handleClick(clickType: Int = 1) {
        if (adsBean == null) return
        mAdClickHelper?.handleClick(context, {
            if (it) {
                alreadyClick = true
                showAd()
                // refreshes the measured size kept in the click info
                clickInfo
                AdEventReporter.instance.reportClick(adsBean, mClickInfo, clickType)
            }
            return@handleClick Unit
        })
    }

    /**
     * The attached flag is never reset, so the load block and "adload" result run only on the
     * first attach. isLoadReported on the item also blocks a second load event from any container,
     * and loadTime is stamped only if it is still 0.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!attached) {
            try {
                if (adsBean != null && !adsBean!!.isLoadReported) {
                    adsBean!!.isLoadReported = true
                    if (adsBean!!.loadTime == 0L) {
                        adsBean!!.loadTime = System.currentTimeMillis()
                    }
                    val eventParams: EventParams = adsBean!!.eventParams()
                    eventParams.putExtra("destroy", adsBean!!.isDestroyed)
                    Analytics.instance().reportEvent("sdk_ad_load", eventParams)
                }
            } catch (e: Throwable) {
                Logger.instance.logException(e)
            }
            if (listener != null) {
                listener!!.reportUseResult(true, "adload")
            }
        }
        attached = true
    }

    /**
     * Errors from super or from unregistering are logged and not rethrown, so detaching never
     * crashes the host.
     */
    override fun onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow()
            val downloadCallback = downloadListener
            if (downloadCallback != null) {
                val packageName = adsBean?.appInfo?.packageName
                if (packageName != null) {
                    SYDownloadNotifier.getInstance().unRegister(packageName, downloadCallback)
                }
            }
            mAdClickHelper?.unbindAd()
        } catch (e: Throwable) {
            Logger.instance.logException(e)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return super.onTouchEvent(event)
    }

    /**
     * A null manager clears the item and binds null to the click helper.
     */
    fun setAd(manager: AdStateManager?) {
        this.listener = manager
        adsBean = if (manager == null) null else manager.source
        mAdClickHelper?.bindAd(adsBean, ClickHelperCallback(this))
    }

    /**
     * Stored on the shared click info, so it travels with the next click report.
     */
    fun setShakeInfo(shakeInfo: AdInfoShakeItem?) {
        mClickInfo.setShakeInfo(shakeInfo)
    }
}
