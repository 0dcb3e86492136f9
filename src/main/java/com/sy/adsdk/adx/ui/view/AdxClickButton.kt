/*
 * A Button that runs the click and download flow for one ad and relabels itself as the download
 * progresses. Every constructor ends in the three-argument one, which creates the AdClickHandler
 * and gives it a listener. That listener updates the label from each task status. Only for tasks
 * whose request id matches adsBean does it also report the matching ad event and forward the call
 * to the listener from setDownloadListener. Assigning adsBean binds the ad and installs a touch
 * dispatcher; click() asks the handler to act and reports the click, and detaching unbinds the ad.
 */
package com.sy.adsdk.adx.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.sy.adsdk.R
import com.sy.adsdk.core.download.SYDownloadListenerInner
import com.sy.adsdk.core.download.SYDownloadTask
import com.sy.adsdk.internal.AdClickHandler
import com.sy.adsdk.internal.AdContainerView
import com.sy.adsdk.internal.AdEventReporter
import com.sy.adsdk.internal.AdSource
import com.sy.adsdk.internal.ClickButtonAction
import com.sy.adsdk.internal.ClickInfo
import com.sy.adsdk.internal.DownloadTextUpdater
import com.sy.adsdk.internal.EventReport
import com.sy.adsdk.internal.Logger
import com.sy.adsdk.internal.OnTouchDispatcher
import com.sy.adsdk.ui.view.KeepView

class AdxClickButton : Button, KeepView {

    /**
     * External listener; it receives only the callbacks whose request id matches the bound ad.
     */
    private var mDownloadListener: SYDownloadListenerInner? = null
    private var clickHandler: AdClickHandler? = null

    var adsBean: AdSource? = null
        set(value) {
            field = value
            // A null assignment skips binding but still installs a new dispatcher, with
            // isInteractive false.
            if (value != null) {
                clickHandler?.bindAd(value, DownloadTextUpdater(value, this))
            }
            val isInteractive = field?.isInteractive() == true
            // Each assignment replaces the previous touch listener with a new ClickButtonAction
            // and OnTouchDispatcher.
            val action = ClickButtonAction(this)
            val touch = OnTouchDispatcher()
            touch.clickAction = action
            touch.isInteractive = isInteractive
            setOnTouchListener(touch)
        }

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attributeSet: AttributeSet?) : this(
        context,
        attributeSet,
        0
    )

    constructor(
        context: Context?,
        attributeSet: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attributeSet, defStyleAttr) {
        clickHandler = AdClickHandler()
        clickHandler?.setDownloadListener(object : SYDownloadListenerInner {
            override fun onDownloadStart(task: SYDownloadTask) {
                // The label changes before the request-id check, so it follows any task this
                // handler reports, not only the bound ad's.
                setDownloadText(task.status)
                if (task.requestId == adsBean?.requestId) {
                    mDownloadListener?.onDownloadStart(task)
                    AdEventReporter.instance.reportDownloadStart(adsBean)
                }
            }

            override fun onDownloadUpdate(task: SYDownloadTask, current: Long, total: Long) {
                if (task.requestId == adsBean?.requestId) {
                    mDownloadListener?.onDownloadUpdate(task, current, total)
                }
            }

            override fun onDownloadPaused(task: SYDownloadTask) {
                setDownloadText(task.status)
                if (task.requestId == adsBean?.requestId) {
                    mDownloadListener?.onDownloadPaused(task)
                }
            }

            override fun onDownloadCompleted(task: SYDownloadTask) {
                setDownloadText(task.status)
                if (task.requestId == adsBean?.requestId) {
                    AdEventReporter.instance.reportDownloadFinish(
                        adsBean
                    )
                    mDownloadListener?.onDownloadCompleted(task)
                }
            }

            override fun onDownloadFailed(task: SYDownloadTask, code: Int, message: String?) {
                setDownloadText(task.status)
                if (task.requestId == adsBean?.requestId) {
                    // A failure is reported directly as sdk_ad_dld_fail, with the code and message
                    // added to the ad's event params; a throw while reporting is logged and
                    // forwarding still happens.
                    adsBean?.let {
                        try {
                            val param = it.buildEventParams()
                            param.errorCode = code
                            param.message = message
                            EventReport.getInstance()
                                .reportEvent("sdk_ad_dld_fail", param)
                        } catch (e: Throwable) {
                            Logger.instance.logException(e)
                        }
                    }
                    mDownloadListener?.onDownloadFailed(task, code, message)
                }
            }

            override fun onInstalled(requestId: String) {
                // 7 selects the syad_open label in setDownloadText.
                setDownloadText(7)
                if (requestId == adsBean?.requestId) {
                    AdEventReporter.instance.reportInstalled(
                        adsBean
                    )
                    mDownloadListener?.onInstalled(requestId)
                }
            }

            // Install start only reports and forwards; the label is left as it was.
            override fun onInstallStart(requestId: String) {
                if (requestId == adsBean?.requestId) {
                    AdEventReporter.instance.reportInstallStart(
                        adsBean
                    )
                    mDownloadListener?.onInstallStart(requestId)
                }
            }

        })
    }

    var onClickCallback: (() -> Unit)? = null
    var onGetAdClickInfo: (() -> ClickInfo?)? = null

    fun setDownloadListener(listener: SYDownloadListenerInner) {
        mDownloadListener = listener
    }

    fun setDownloadText(downloadStatus: Int) {
        Logger.instance.log("setDownloadText status=$downloadStatus")
        // Status 2 shows the downloading label, 3 the paused one, 4 the install one, 5 the failed
        // one and 7 the open one. Any other value, such as 0, falls back to the download-now
        // label.
        val text = when (downloadStatus) {
            4 -> resources.getString(R.string.syad_click_install)
            5 -> resources.getString(R.string.syad_download_fail)
            7 -> resources.getString(R.string.syad_open)
            3 -> resources.getString(R.string.syad_download_pause)
            2 -> resources.getString(R.string.syad_downloading)
            else -> resources.getString(R.string.syad_download_now)
        }
        setText(text)
    }

    // 沿父容器向上查找点击信息
    fun findClickInfo(view: View): ClickInfo? {
        // Recurses up the parent chain and returns the clickInfo of the first AdContainerView. For
        // example, button → row → AdContainerView yields the container's info. Reaching a parent
        // that is not a ViewGroup, such as the view root, yields null.
        if (view is AdContainerView) {
            return view.clickInfo
        }
        if (view.parent is ViewGroup) {
            val parent = view.parent
            return findClickInfo(parent as ViewGroup) ?: return null
        }
        return null
    }

    fun click() {
        if (adsBean == null) {
            return
        }
        // The handler calls back with a boolean, and only true leads to click reporting and
        // onClickCallback.
        clickHandler?.handleClick(context) {
            if (it) {
                // A ClickInfo from onGetAdClickInfo wins; the parent search runs only when that
                // callback is unset or returns null.
                val clickInfo =
                    onGetAdClickInfo?.invoke() ?: findClickInfo(this@AdxClickButton)
                Logger.instance.log("clickInfo=$clickInfo")
                // With no ClickInfo the click event is not reported, but onClickCallback still
                // runs.
                clickInfo?.let {
                    AdEventReporter.instance.reportClick(
                        adsBean, it, 1
                    )
                }
                onClickCallback?.invoke()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releases the binding made in the adsBean setter once the button leaves the window.
        clickHandler?.unbindAd()
    }
}
