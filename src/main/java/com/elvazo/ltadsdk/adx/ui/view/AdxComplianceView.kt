/*
 * On a content click, opens the AdDownloadDetailDialog activity for the ad in adsBean. The ad is
 * handed over through AdCallbackRegistry: it is stored under a freshly allocated integer key, and
 * that key travels in the intent as get_info_key. A listener is stored in bidCallbacks under the
 * same key and calls onClickCallback when a result arrives. Both registry writes lock on
 * AdCallbackRegistry. On detach, the callback for the latest key is removed.
 */
package com.elvazo.ltadsdk.adx.ui.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import com.elvazo.ltadsdk.adx.dialog.AdDownloadDetailDialog
import com.elvazo.ltadsdk.impl.AdItem
import com.elvazo.ltadsdk.impl.AdCallbackRegistry
import com.elvazo.ltadsdk.impl.AdClickListener
import com.elvazo.ltadsdk.impl.AdClickInfo
import com.elvazo.ltadsdk.impl.ComplianceView
import com.elvazo.ltadsdk.impl.SdkLogger

class AdxComplianceView : ComplianceView {
    var adsBean: AdItem? = null
    /**
     * Stays 0 until the first click. Each click overwrites it, so detaching removes only the most
     * recent callback.
     */
    private var requestKey = 0
    var onClickCallback: (() -> Unit)? = null
    var onGetClickInfo: (() -> AdClickInfo?)? = null

    constructor(context: Context) : super(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    override fun onContentClick() {
        adsBean?.let { adsBean ->
            try {
                val intent = Intent(context, AdDownloadDetailDialog::class.java)
                // 为广告分配一个 key，详情页凭此 key 取回广告数据
                requestKey = synchronized(AdCallbackRegistry) {
                    try {
                        // Each call returns a value one lower than the previous one, so repeated
                        // clicks get distinct keys.
                        val key = AdCallbackRegistry.requestIdGenerator.decrementAndGet()
                        AdCallbackRegistry.putLoader(key, adsBean)
                        key
                    } catch (t: Throwable) {
                        SdkLogger.logException(t)
                        // If allocation fails, the key is 0, and the callback below is still
                        // registered under 0.
                        0
                    }
                }
                intent.putExtra("get_info_key", requestKey)
                // Needed because starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Null when no provider is set.
                intent.putExtra("click_info",onGetClickInfo?.invoke())
                val callback = object : AdClickListener {
                    override fun onResult(success: Boolean?, position: Int) {
                        // The result flag and position are ignored; any result triggers the
                        // callback.
                        onClickCallback?.invoke()
                    }
                }
                synchronized(AdCallbackRegistry) {
                    try {
                        AdCallbackRegistry.bidCallbacks.put(requestKey, callback)
                    } catch (t: Throwable) {
                        SdkLogger.logException(t)
                    }
                }

                context.startActivity(intent)
            } catch (t: Throwable) {
                SdkLogger.logException(t)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            AdCallbackRegistry.bidCallbacks.remove(requestKey)
        } catch (t: Throwable) {
            SdkLogger.logException(t)
        }
    }
}
