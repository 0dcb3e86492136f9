/*
 * Wraps an ad source as a feed express ad drawn in one lazily created view. render binds the ad to
 * that view and reports a load start, and destroy releases the view, so a later render builds a
 * new one.
 */
package com.sy.adsdk.internal

import android.content.Context
import android.view.View
import com.sy.adsdk.api.ad.SYFeedExpressAd

class FeedExpressAdImpl(
    source: AdSource,
) : BaseAdWrapper(source), SYFeedExpressAd {

    @JvmField
    var adInteractionListener: SYFeedExpressAd.AdInteractionListener? = null
    @JvmField
    var adView: BaseFeedView? = null

    override fun setAdInteractionListener(listener: SYFeedExpressAd.AdInteractionListener) {
        this.adInteractionListener = listener
    }

    override fun getTemplate(): Int {
        return try {
            // Any failure while reading the render configuration gives template 0.
            mSource.adInfo.renderConfig.template
        } catch (e: Exception) {
            logger.logException(e)
            0
        }
    }

    override fun render(context: Context): View? {
        if (adView == null) {
            adView = FeedImageTopTextView(context, null)
        }
        logger.log("mAdView=$adView")
        AdEventReporter.instance.reportLoadStart(
            mSource,
            adInteractionListener == null,
            adView == null
        )
        adView?.setData(this)
        return adView
    }

    override fun destroy() {
        try {
            super.destroy()
            adView?.release()
            adView = null
            // The listener is kept after destroy only while callbacks are still allowed.
            if (!isCallbackAllowed()) {
                adInteractionListener = null
            }
        } catch (e: Throwable) {
            logger.logException(e)
        }
    }
}
