/*
 * Adapts an interstitial ad to the base interstitial adapter. load reads the bid price, creates an
 * InterstitialLoad for the slot's network id, attaches a CsjInterstitialListener and starts
 * loading. showAd displays the ad in the given Activity. Readiness also depends on the loader's
 * own isReady, not only on the field being set.
 */
package com.elvazo.ltsdk.adapter.imp.csj;

import android.app.Activity;
import android.content.Context;

import com.elvazo.ltsdk.adapter.base.interstitial.BaseInterstitialAdapter;
import com.elvazo.ltsdk.adapter.manager.AdapterManager;
import com.elvazo.ltsdk.core.bean.response.ADNInfo;
import com.elvazo.ltsdk.core.csj.interstitial.InterstitialLoad;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.utils.LogUtils2;

/**
 * 穿山甲插屏广告适配器
 */
public final class CsjInterstitialAdapter extends BaseInterstitialAdapter {

    public InterstitialLoad interstitialLoader;

    /**
     * Stays 0.0 when the slot has no config entry; the listener reports this value on load.
     */
    public double bidPrice = 0.0;

    @Override
    public void load(Context context, LTAdSlot adSlot) {
        super.load(context, adSlot);
        ADNInfo.Bean.MediaSiteBean.ConcatListBean bean =
                AdapterManager.getInstance().getConcat(adSlot);
        if (bean != null) {
            this.bidPrice = bean.getBidPrice();
        }
        LogUtils2.log("csj load interstitial, slotId=%s", adSlot.getBuilder().getMediaNetworkAdId());
        this.interstitialLoader = new InterstitialLoad(context, adSlot.getBuilder().getMediaNetworkAdId());
        // The callback is attached before loadCsjInterstitialAd so that load events reach this
        // adapter.
        this.interstitialLoader.setInterstitialCallBack(
                new CsjInterstitialListener(this)
        );
        this.interstitialLoader.loadCsjInterstitialAd();
    }

    @Override
    public boolean isClientBidding() {
        return true;
    }

    @Override
    public void setBidToken(String bidToken) {
    }

    @Override
    public double getFloorEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public double getMinEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public double getMaxEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public double getDefaultEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public void reportBiddingSuccess(double winPrice, double secondPrice) {
    }

    @Override
    public void reportBiddingLoss(double winPrice, String lossReason) {
    }

    @Override
    public boolean isDestroy() {
        return this.interstitialLoader == null;
    }

    @Override
    public boolean isExpired() {
        InterstitialLoad loader = this.interstitialLoader;
        // isExpired is the exact negation of isReady: the ad is expired when there is no loader or
        // the loader reports not ready.
        return loader == null || !loader.isReady();
    }

    @Override
    public boolean isReady() {
        InterstitialLoad loader = this.interstitialLoader;
        return loader != null && loader.isReady();
    }

    @Override
    public double getEcpm() {
        if (this.interstitialLoader == null) return 0.0;
        // A preset eCPM other than -1.0 overrides the configured price. Without a loader the value
        // is 0.0.
        if (this.adapter != null && this.adapter.getPresetEcpm() != -1.0) return this.adapter.getPresetEcpm();
        return this.bidPrice;
    }

    @Override
    public double getBiddingEcpm() {
        // Example: a bid of 3.0 with no preset gives 3.0. After destroy, getEcpm drops to 0.0, but
        // this still returns 3.0.
        return Math.max(this.bidPrice, getEcpm());
    }

    @Override
    public void destroy() {
        InterstitialLoad loader = this.interstitialLoader;
        if (loader != null) {
            loader.destroy();
            // Clearing the field marks the adapter destroyed and expired, and makes a repeat
            // destroy a no-op.
            this.interstitialLoader = null;
        }
    }

    @Override
    public void showAd(Activity activity) {
        InterstitialLoad loader = this.interstitialLoader;
        if (loader == null) {
            // With no loader, the show attempt is reported as a render failure with code 0.
            notifyRenderFail(0, "广告素材为空");
            return;
        }
        loader.show(activity);
    }
}
