/*
 * Wraps an ad item as a banner ad. render lazily builds one ImageLeftTextBanner view, reports the
 * load start and binds this ad to that view. destroy releases the view and clears it, so a later
 * render builds a new one.
 */
package com.elvazo.ltadsdk.impl

import android.content.Context
import android.view.View
import com.elvazo.ltadsdk.api.ad.SYBannerAd

class BannerAd2(source: AdItem) : AdState(source),
    SYBannerAd {

    private var mAdView: AbstractBannerAdView? = null
    @JvmField
    var adInteractionListener: SYBannerAd.AdInteractionListener? = null

    override fun setAdInteractionListener(listener: SYBannerAd.AdInteractionListener) {
        this.adInteractionListener = listener
    }

    override fun render(context: Context): View? {
        if (mAdView == null) {
            mAdView = ImageLeftTextBanner(context, null)
        }
        if (SdkLogger.enabled) {
            SdkLogger.logIfEnabled("mAdView=$mAdView")
        }
        AdEventReporter.reportLoadStart(source,adInteractionListener ==null,mAdView ==null)
        mAdView?.setData(this)
        return mAdView
    }

    override fun destroy() {
        try {
            super.destroy()
            mAdView?.onRelease()
            mAdView = null
            // The listener is kept when checkSourceFlag returns true, so in that case it outlives
            // destroy.
            if (!checkSourceFlag()) {
                adInteractionListener = null
            }
        }catch (e:Throwable){
            SdkLogger.logException(e)
        }
    }

}
