/*
 * A button that shows and drives app-download state for one ad. The init block creates an
 * AdClickHandler whose listener receives every download and install event. Assigning adsBean binds
 * that ad to the handler and installs a fresh touch listener. Each event first rewrites the button
 * text from the task status. Only events whose requestId matches the current adsBean are forwarded
 * to downloadListener and reported. Detaching from the window unbinds the handler, and only a
 * later adsBean assignment binds it again.
 */
package com.elvazo.ltadsdk.adx.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.elvazo.ltadsdk.R
import com.elvazo.ltadsdk.core.download.SYDownloadListenerInner
import com.elvazo.ltadsdk.core.download.SYDownloadTask
import com.elvazo.ltadsdk.impl.AdItem
import com.elvazo.ltadsdk.impl.AdClickHandler
import com.elvazo.ltadsdk.impl.AdContainerView
import com.elvazo.ltadsdk.impl.AdEventReporter
import com.elvazo.ltadsdk.impl.ClickButtonHandler
import com.elvazo.ltadsdk.impl.AdClickInfo
import com.elvazo.ltadsdk.impl.EventReporter
import com.elvazo.ltadsdk.impl.SdkLogger
import com.elvazo.ltadsdk.impl.StatusButtonBinder
import com.elvazo.ltadsdk.impl.TouchListener

class AdxClickButton @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Button(context, attrs, defStyleAttr) {
    var downloadManager: AdClickHandler? = null
    @JvmField
    var downloadListener: SYDownloadListenerInner? = null

    var onClickCallback: ((() -> Unit))?=null
    var onGetAdClickInfo: (() -> (AdClickInfo?))?=null

    /**
     * Each assignment, null included, installs a new TouchListener; only a non-null value is
     * passed to bindAd.
     */
    var adsBean: AdItem? = null
        set(value) {
            field = value
            if (value != null) {
                // downloadManager is already set here because init runs during construction,
                // before any caller can assign adsBean.
                downloadManager?.bindAd(value, StatusButtonBinder(value, this))
            }
            // False when the ad is null, so the touch listener then treats it as not downloadable.
            val isDownloadable = adsBean?.isDownloadApp ?: false
            val downloadHandler = ClickButtonHandler(this)
            setOnTouchListener(TouchListener().apply {
                handler=downloadHandler
                downloadable=isDownloadable
            })
        }

    init {
        downloadManager = AdClickHandler().apply {
            setDownloadListener(object : SYDownloadListenerInner {
                override fun onDownloadStart(task: SYDownloadTask) {
                    // The text changes for every task the handler reports, before the requestId
                    // filter is applied.
                    setDownloadText(task.status)
                    if (task.requestId == adsBean?.requestId) {
                        downloadListener?.onDownloadStart(task)
                        // The start event is reported after the listener is notified; for
                        // completion, the report comes first.
                        AdEventReporter.reportDownloadStart(adsBean)
                    }
                }

                override fun onDownloadUpdate(task: SYDownloadTask, downloadBytes:  Long, totalBytes:  Long) {
                    if (task.requestId == adsBean?.requestId) {
                        downloadListener?.onDownloadUpdate(task, downloadBytes, totalBytes)
                    }
                }

                override fun onDownloadCompleted(task: SYDownloadTask) {
                    setDownloadText(task.status)
                    if (task.requestId == adsBean?.requestId) {
                        AdEventReporter.reportDownloadFinish(adsBean)
                        downloadListener?.onDownloadCompleted(task)
                    }
                }

                override fun onDownloadFailed(task: SYDownloadTask, errorCode: Int, errorMessage: String?) {
                    setDownloadText(task.status)
                    if (task.requestId == adsBean?.requestId) {
                        adsBean?.let {
                            try {
                                // The ad's event params carry the error code and message into the
                                // sdk_ad_dld_fail event. A failure here is only logged, and the
                                // listener is still notified below.
                                it.buildEventParams().apply {
                                    this.errorCode = errorCode
                                    this.msg = errorMessage
                                }.also { params ->
                                    EventReporter.holder.getInstance().reportEvent("sdk_ad_dld_fail",params)
                                }
                            }catch (t:Throwable){
                                SdkLogger.logException(t)
                            }
                        }
                        downloadListener?.onDownloadFailed(task, errorCode, errorMessage)
                    }
                }

                override fun onDownloadPaused(task: SYDownloadTask) {
                    setDownloadText(task.status)
                    if (task.requestId == adsBean?.requestId) {
                        downloadListener?.onDownloadPaused(task)
                    }
                }

                override fun onInstallStart(requestId: String) {
                    if (requestId == adsBean?.requestId) {
                        AdEventReporter.reportInstallStart(adsBean)
                        downloadListener?.onInstallStart(requestId)
                    }
                }

                override fun onInstalled(requestId: String) {
                    // Status 7 maps to the open string, and the text is set whether or not the
                    // requestId matches.
                    setDownloadText(7)
                    if (requestId == adsBean?.requestId) {
                        AdEventReporter.reportInstalled(adsBean)
                        downloadListener?.onInstalled(requestId)
                    }
                }
            })
        }
    }

    fun setDownloadListener(listener: SYDownloadListenerInner) {
        downloadListener = listener
    }

    /**
     * Any status other than 2, 3, 4, 5 or 7 falls back to the download-now string; for example,
     * status 4 shows the click-install string.
     */
    fun setDownloadText(status: Int) {
        SdkLogger.logIfEnabled("setDownloadText status=$status")
        text = when (status) {
            2 -> resources.getString(R.string.ltad_downloading)
            5 -> resources.getString(R.string.ltad_download_fail)
            3 -> resources.getString(R.string.ltad_download_pause)
            4 -> resources.getString(R.string.ltad_click_install)
            7 -> resources.getString(R.string.ltad_open)
            else -> resources.getString(R.string.ltad_download_now)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Re-attaching does not bind again; only assigning adsBean calls bindAd.
        downloadManager?.unbindAd()
    }

    /**
     * 递归向上遍历父容器，返回第一个 [AdContainerView] 的点击信息。
     */
    fun findClickInfo(parentView: View): AdClickInfo? {
        // Checks the given view itself first, then recurses through ViewGroup parents. The result
        // is null once a view's parent is not a ViewGroup, for example at the window root.
        var clickInfo: AdClickInfo? = null
        if (parentView is AdContainerView) {
            clickInfo = parentView.getClickInfo()
        } else if (parentView.parent is ViewGroup) {
            clickInfo = findClickInfo(parentView.parent as ViewGroup)
        }
        return clickInfo
    }
}
