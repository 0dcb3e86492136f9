/*
 * Adapts an express draw ad to the base draw adapter. load rejects slots whose config is missing
 * or not express, then reads the bid price, picks a size, and starts a DrawLoad with a
 * CsjDrawListener. Readiness needs both the DrawLoad and the express ad it holds; destroy clears
 * the DrawLoad.
 */
package com.elvazo.ltsdk.adapter.imp.csj;

import android.content.Context;
import android.view.ViewGroup;

import com.elvazo.ltsdk.adapter.base.draw.BaseDrawAdapter;
import com.elvazo.ltsdk.adapter.manager.AdapterManager;
import com.elvazo.ltsdk.core.bean.response.ADNInfo;
import com.elvazo.ltsdk.core.csj.natives.DrawLoad;
import com.elvazo.ltsdk.core.load.data.DrawAdDataSource;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.view.holder.custom.DrawAdCustomHolder;
import com.elvazo.ltsdk.utils.AppContext;
import com.elvazo.ltsdk.utils.LogUtils2;

/**
 * 穿山甲信息流广告适配器
 */
public final class CsjDrawAdapter extends BaseDrawAdapter {

    public DrawLoad drawLoad;

    public double bidPrice = 0.0;

    @Override
    public void load(Context context, LTAdSlot adSlot) {
        super.load(context, adSlot);
        ADNInfo.Bean.MediaSiteBean bean = AdapterManager.getInstance().getMediaSite(adSlot);
        // Only express ads are supported, and a missing config is treated the same way. Either
        // case fails at once through handleLoadFail without creating a DrawLoad.
        if (bean == null || !bean.isExpress()) {
            LogUtils2.log("csj draw not support self-render");
            handleLoadFail(0, "csj not support self-render");
            return;
        }
        ADNInfo.Bean.MediaSiteBean.ConcatListBean concatBean =
                AdapterManager.getInstance().getConcat(adSlot);
        if (concatBean != null) {
            // The bid price stays 0.0 when no config entry exists; the listener reports this value
            // when the ad loads.
            this.bidPrice = concatBean.getBidPrice();
        }
        LogUtils2.log("csj load draw, slotId=%s", adSlot.getBuilder().getMediaNetworkAdId());
        // A width of 0 or less falls back to the screen width in pixels, and a height of 0 or less
        // falls back to 200. For example, 0 by 0 on a 1080-pixel-wide screen gives 1080 by 200.
        float width = adSlot.getBuilder().getWidth() > 0 ?
                adSlot.getBuilder().getWidth()
                : AppContext.context.getResources().getDisplayMetrics().widthPixels;
        float height = adSlot.getBuilder().getHeight() > 0 ?
                adSlot.getBuilder().getHeight()
                : 200;
        // Both sizes are cast to int, which drops any fraction.
        this.drawLoad = new DrawLoad(
                context, (int) width, (int) height,
                adSlot.getBuilder().getMediaNetworkAdId()
        );
        this.drawLoad.setDrawCallBack(new CsjDrawListener(this));
        this.drawLoad.loadCsjDrawAd();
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
    public boolean isExpress() {
        return true;
    }

    @Override
    public boolean isClientBidding() {
        return true;
    }

    @Override
    public boolean isDestroy() {
        return this.drawLoad == null;
    }

    @Override
    public boolean isReady() {
        DrawLoad dl = this.drawLoad;
        // A DrawLoad alone is not enough: the express ad it holds must also be non-null.
        return dl != null && dl.getTtNativeExpressAd() != null;
    }

    @Override
    public boolean isExpired() {
        DrawLoad dl = this.drawLoad;
        return dl == null || dl.getTtNativeExpressAd() == null;
    }

    @Override
    public double getEcpm() {
        if (this.drawLoad == null) return 0.0;
        // A preset eCPM other than -1.0 overrides the config bid price. With no DrawLoad the
        // result is 0.0.
        if (this.adapter != null && this.adapter.getPresetEcpm() != -1.0) return this.adapter.getPresetEcpm();
        return this.bidPrice;
    }

    @Override
    public double getBiddingEcpm() {
        // Takes the larger of the config price and getEcpm. For example, a bid of 4.0 with a
        // preset of 6.0 gives 6.0, and with no preset it gives 4.0.
        return Math.max(this.bidPrice, getEcpm());
    }

    @Override
    public void setExpressViewHolder(DrawAdCustomHolder holder) {
    }

    @Override
    public DrawAdDataSource getDrawAdDataSource() {
        return null;
    }

    @Override
    public void destroy() {
        DrawLoad dl = this.drawLoad;
        if (dl != null) {
            dl.destroy();
            // Clearing the field makes isDestroy true and makes a second destroy a no-op.
            this.drawLoad = null;
        }
    }

    @Override
    public void showAd(ViewGroup adContainer) {
        DrawLoad dl = this.drawLoad;
        if (dl == null) {
            notifyRenderFail(0, "广告素材为空");
            return;
        }
        dl.show(adContainer);
    }
}
