/*
 * Loads a splash ad through SplashLoad using the slot's ad id and timeout, and prices it from the
 * bid price configured in AdapterManager's concat entry for the slot. CsjSplashListener reports
 * success with that same bidPrice. Every state check rests only on whether splashLoad is non-null,
 * so the adapter counts as ready from the moment load creates the loader. destroy just drops the
 * reference.
 */
package com.elvazo.ltsdk.adapter.imp.csj;

import android.content.Context;
import android.view.ViewGroup;

import com.elvazo.ltsdk.adapter.base.splash.SplashAdapter;
import com.elvazo.ltsdk.adapter.manager.AdapterManager;
import com.elvazo.ltsdk.core.bean.response.ADNInfo;
import com.elvazo.ltsdk.core.csj.splash.SplashLoad;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.utils.LogUtils2;

public final class CsjSplashAdapter extends SplashAdapter {

    public SplashLoad splashLoad;
    /**
     * Stays 0 when the slot has no concat entry; a null entry keeps the previous value.
     */
    public double bidPrice = 0;

    @Override
    public void load(Context context, LTAdSlot slot) {
        super.load(context, slot);
        ADNInfo.Bean.MediaSiteBean.ConcatListBean listBean = AdapterManager.getInstance().getConcat(slot);
        if (listBean != null) {
            bidPrice = listBean.getBidPrice();
        }

        LogUtils2.log("csj load splash, slotId=%s", slot.getBuilder().getMediaNetworkAdId());

        splashLoad = new SplashLoad(context,
                slot.getBuilder().getMediaNetworkAdId(),
                (int) slot.getBuilder().getTimeout());
        // The callback is set before loadCsjSplashAd is called, so the load's results can reach
        // CsjSplashListener.
        splashLoad.setSplashCallBack(new CsjSplashListener(this));
        splashLoad.loadCsjSplashAd();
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
    public double getEcpm() {
        if (splashLoad == null) {
            return 0;
        }
        if (adapter != null) {
            if (adapter.getPresetEcpm() != -1) {
                // -1 means no preset; with no preset and a configured bid of 9.0 this returns 9.0.
                return adapter.getPresetEcpm();
            }
        }
        return bidPrice;
    }

    @Override
    public void reportBiddingLoss(double code, String reason) {

    }

    @Override
    public void reportBiddingSuccess(double outPrice, double bidPrice) {

    }

    @Override
    public boolean isDestroy() {
        return splashLoad == null;
    }

    @Override
    public void destroy() {
        // Only the reference is dropped; afterwards the state checks, getEcpm and showAd all treat
        // the ad as gone.
        splashLoad = null;
    }

    @Override
    public boolean isExpired() {
        return splashLoad == null;
    }

    @Override
    public boolean isReady() {
        // True as soon as load has created the loader, even before the loaded callback arrives.
        return splashLoad != null;
    }

    @Override
    public boolean isClientBidding() {
        return true;
    }

    @Override
    public double getBiddingEcpm() {
        // Preset 4.0 with bidPrice 9.0 gives 9.0; after destroy getEcpm is 0 and the result is
        // still bidPrice.
        return Math.max(bidPrice, getEcpm());
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        if (splashLoad == null) {
            notifyRenderFail(0, "广告素材为空");
            return;
        }

        // viewGroup is passed to SplashLoad without a null check.
        splashLoad.show(viewGroup);
    }
}
