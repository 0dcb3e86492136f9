/*
 * Feed express ad that renders its data into one lazily created feed view and holds the caller's
 * interaction listener. destroy releases the view, so a later render builds a new one.
 */
package com.elvazo.ltadsdk.impl

import com.elvazo.ltadsdk.pkg.*

import android.content.Context
import android.view.View
import com.elvazo.ltadsdk.api.ad.SYFeedExpressAd

class FeedExpressAdImpl(source: AdItem):AdState(source), SYFeedExpressAd{

    @JvmField
    var adInteractionListener: SYFeedExpressAd.AdInteractionListener?=null
    private var adView: BaseFeedView?=null

    override fun destroy() {
        try {
            super.destroy()
            adView?.onRelease()
            adView = null
            if (!checkSourceFlag()) adInteractionListener = null
        } catch (throwable: Throwable) {
            SdkLogger.logException(throwable)
        }
    }

    override fun getTemplate(): Int {
        var template = 0
        try {
            val item = source.item.config.template
            template = item
        } catch (e: Exception) {
            SdkLogger.logException(e)
        }
        // 0 is returned when reading the template throws.
        return template
    }

    override fun render(context: Context): View? {
        // The view is built once, with the first context passed. Later renders reuse it and only
        // refresh its data.
        if (adView == null) adView = FeedImageTopTextView(context, null)
        SdkLogger.logIfEnabled("mAdView=$adView")
        AdEventReporter.reportLoadStart(source,adInteractionListener==null,adView==null);
        adView?.setData(this)
        return adView
    }

    override fun setAdInteractionListener(listener: SYFeedExpressAd.AdInteractionListener) {
        adInteractionListener = listener
    }
}
