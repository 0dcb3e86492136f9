/*
 * Adapts a banner ad from the network behind BannerLoad to the base banner adapter. load reads the
 * configured bid price, builds a BannerLoad from the slot's network id and width, attaches a
 * CsjBannerListener, and starts it. While the BannerLoad field is non-null the banner counts as
 * ready and showable; destroy clears it.
 */
package com.elvazo.ltsdk.adapter.imp.csj;

import android.content.Context;
import android.view.ViewGroup;

import com.elvazo.ltsdk.adapter.base.banner.BaseBannerAdapter;
import com.elvazo.ltsdk.adapter.manager.AdapterManager;
import com.elvazo.ltsdk.core.bean.response.ADNInfo;
import com.elvazo.ltsdk.core.csj.banner.BannerLoad;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.utils.LogUtils2;

/**
 * 穿山甲横幅广告适配器
 */
public final class CsjBannerAdapter extends BaseBannerAdapter {

    public BannerLoad bannerLoad;

    /**
     * Bid price from this slot's network config entry. It stays 0.0 when no entry is found, and it
     * is the value the listener reports once the banner loads.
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
        LogUtils2.log(
                "csj load banner, slotId=%s, w=%s, h=%s",
                adSlot.getBuilder().getMediaNetworkAdId(),
                adSlot.getBuilder().getWidth(),
                adSlot.getBuilder().getHeight()
        );
        this.bannerLoad = new BannerLoad(
                context,
                adSlot.getBuilder().getMediaNetworkAdId(),
                adSlot.getBuilder().getWidth(), -1.0f
        );
        // The listener is attached before loadCsjBannerAd so that load results reach this adapter.
        this.bannerLoad.setBannerCallBack(new CsjBannerListener(this));
        this.bannerLoad.loadCsjBannerAd();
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
    public boolean isClientBidding() {
        return true;
    }

    @Override
    public boolean isDestroy() {
        return this.bannerLoad == null;
    }

    @Override
    public boolean isReady() {
        return this.bannerLoad != null;
    }

    @Override
    public boolean isExpired() {
        return this.bannerLoad == null;
    }

    @Override
    public double getEcpm() {
        if (this.bannerLoad == null) return 0.0;
        // A preset eCPM on the wrapping adapter overrides the configured bid price unless it is
        // -1.0. With no BannerLoad the result is 0.0.
        if (this.adapter != null && this.adapter.getPresetEcpm() != -1.0) return this.adapter.getPresetEcpm();
        return this.bidPrice;
    }

    @Override
    public double getBiddingEcpm() {
        // Example: bidPrice 5.0 with a preset of 8.0 gives 8.0, and with no preset it gives 5.0.
        // After destroy, getEcpm is 0.0, so this still returns 5.0.
        return Math.max(this.bidPrice, getEcpm());
    }

    @Override
    public void destroy() {
        if (this.bannerLoad != null) {
            // Nulling the field after destroy marks the adapter destroyed and makes a repeat call
            // a no-op.
            this.bannerLoad.destroy();
            this.bannerLoad = null;
        }
    }

    @Override
    public void showAd(ViewGroup adContainer) {
        BannerLoad bl = this.bannerLoad;
        if (bl == null) {
            notifyRenderFail(0, "广告素材为空");
            return;
        }
        bl.show(adContainer);
    }
}
