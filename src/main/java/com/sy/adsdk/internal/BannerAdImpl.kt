package com.sy.adsdk.internal

import android.content.Context
import android.view.View
import com.sy.adsdk.api.ad.SYBannerAd

class BannerAdImpl(source: AdSource) : BaseAdWrapper(source),
    SYBannerAd {

    private var mAdView: BannerAdView? = null
    private var adInteractionListener: SYBannerAd.AdInteractionListener? = null

    override fun setAdInteractionListener(listener: SYBannerAd.AdInteractionListener) {
        this.adInteractionListener = listener
    }

    override fun render(context: Context): View? {
        if (mAdView == null) {
            // The view is created on the first call and reused. Each render rebinds this ad to it.
            mAdView = ImageLeftTextBanner(context, null)
        }
        if (Logger.enabled) {
            Logger.log("mAdView=$mAdView")
        }
        AdEventReporter.reportLoadStart(source,adInteractionListener ==null,mAdView ==null)
        mAdView?.setData(this)
        return mAdView
    }

    override fun destroy() {
        try {
            super.destroy()
            mAdView?.onReleased()
            mAdView = null
            // The listener is kept only while callbacks are allowed, so events after destroy can
            // still reach it.
            if (!isCallbackAllowed) {
                adInteractionListener = null
            }
        }catch (e:Throwable){
            Logger.logException(e)
        }
    }

}
