/*
 * Handles a tap on the compliance area by opening AdDownloadDetailDialog for the current ad. The
 * ad and a result callback are stored in AdRegistry under one newly generated integer key. That
 * key travels to the detail screen in the get_info_key extra. Any result on the callback runs
 * onClickCallback, and detaching removes the callback stored under the latest key.
 */
package com.sy.adsdk.adx.ui.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import com.sy.adsdk.adx.dialog.AdDownloadDetailDialog
import com.sy.adsdk.internal.AdCallback2
import com.sy.adsdk.internal.AdRegistry
import com.sy.adsdk.internal.AdSource
import com.sy.adsdk.internal.ClickInfo
import com.sy.adsdk.internal.ComplianceView
import com.sy.adsdk.internal.Logger
import com.sy.adsdk.ui.view.KeepView

class AdxComplianceView : ComplianceView, KeepView {
    var onGetClickInfo: (() -> ClickInfo)? = null
    var onClickCallback: (() -> Unit)? = null
    private var requestKey: Int = 0
    var adsBean: AdSource? = null
    constructor(context: Context) : super(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onComplianceClick() {
        adsBean?.let {
            try {
                val intent = Intent(context, AdDownloadDetailDialog::class.java)
                // 登记广告，生成供详情页取回的 key
                requestKey = synchronized(AdRegistry.instance) {
                    try {
                        val key = AdRegistry.keyCounter.decrementAndGet()
                        AdRegistry.adMap.put(key, it)
                        key
                    } catch (e: Throwable) {
                        Logger.instance.logException(e)
                        0
                    }
                }
                intent.putExtra("get_info_key", requestKey)
                // Required for starting an activity from a context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("click_info", onGetClickInfo?.invoke())
                val callback = object : AdCallback2 {
                    // Ignores success and errCode, so any result counts as a click.
                    override fun onResult(success: Boolean?, errCode: Int) {
                        onClickCallback?.invoke()
                    }
                }
                synchronized(AdRegistry.instance) {
                    try {
                        AdRegistry.bidCallbacks.put(requestKey, callback)
                    } catch (e: Throwable) {
                        Logger.instance.logException(e)
                    }
                }
                context.startActivity(intent)
            } catch (e: Throwable) {
                Logger.instance.logException(e)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            // Only the callback for the most recent key is removed; before any click, requestKey
            // is still 0.
            AdRegistry.bidCallbacks.remove(requestKey)
        } catch (e: Throwable) {
            Logger.instance.logException(e)
        }
    }
}
