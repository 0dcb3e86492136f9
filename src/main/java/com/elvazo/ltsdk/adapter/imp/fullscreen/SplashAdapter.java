/*
 * Adapts an LMB splash ad to the splash base class with client-side bidding. load creates the ad
 * for the slot's media ad id, attaches a SplashAdListener2 and starts loading. showAd renders the
 * ad into a parent view group, and eCPM queries go through readSplashEcpm. The splashAd field is
 * shared with the listener, which reads the price from it, and destroy releases it and clears it.
 */
package com.elvazo.ltsdk.adapter.imp.fullscreen;

import android.content.Context;
import android.view.ViewGroup;

import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.tp.sdk.api.LMBAdConst;
import com.elvazo.ltsdk.core.tp.sdk.api.format.LMBAd;
import com.elvazo.ltsdk.core.tp.sdk.api.format.LMBAdEcpmInfo;
import com.elvazo.ltsdk.core.tp.sdk.api.format.LMBSplashAd;

public final class SplashAdapter extends com.elvazo.ltsdk.adapter.base.splash.SplashAdapter {
    public LMBSplashAd splashAd;

    @Override
    public void load(Context context, LTAdSlot slot) {
        super.load(context, slot);

        // Expects a non-null slot with a builder; the context and media ad id go straight to the
        // SDK.
        splashAd = new LMBSplashAd(context, slot.getBuilder().getMediaNetworkAdId());
        splashAd.setListener(new SplashAdListener2(this));
        splashAd.load();
    }

    @Override
    public void showAd(ViewGroup parent) {
        // When either the ad or the parent is null, nothing is shown and nothing is reported.
        if (splashAd != null && parent != null) {
            splashAd.show(parent);
        }
    }

    @Override
    public boolean isReady() {
        // Readiness here only means that the ad object exists.
        return splashAd != null;
    }

    @Override
    public boolean isExpired() {
        return splashAd == null;
    }

    @Override
    public boolean isClientBidding() {
        return true;
    }

    @Override
    public double getEcpm() {

        // A preset other than -1.0 is returned directly without reading the ad.
        if (adapter != null && adapter.getPresetEcpm() != -1.0d) {
            return adapter.getPresetEcpm();
        }

        return readSplashEcpm();
    }

    @Override
    public boolean isDestroy() {
        return splashAd == null;
    }

    @Override
    public void destroy() {
        if (splashAd != null) {
            splashAd.onDestroy();
            splashAd = null;
        }
    }

    @Override
    public void setBidToken(String s) {

    }

    @Override
    public void reportBiddingSuccess(double v, double v1) {

    }

    @Override
    public void reportBiddingLoss(double v, String s) {

    }

    @Override
    public double getDefaultEcpm() {
        // The default and bidding eCPM both go through readSplashEcpm, so they include the preset,
        // while floor, min and max use EcpmDefaults.
        return readSplashEcpm();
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
    public double getBiddingEcpm() {
        return readSplashEcpm();
    }

    /**
     * Returns 0 when the ad, its LMBAd or its eCPM info is missing, or when a read throws.
     * Otherwise it returns the larger of the eCPM in RMB cents and the preset. For example, an
     * eCPM of 300 with a preset of 200 gives 300.
     */
    public double readSplashEcpm() {
        try {
            if (null != splashAd) {
                LMBAd ad = splashAd.getLMBAd();
                if (null != ad) {
                    LMBAdEcpmInfo info = ad.getEcpmInfo();
                    if (info != null) {
                        double ecpm = info.getEcpm(LMBAdConst.CURRENCY.RMB_CENT);

                        // 取实际 eCPM 与预设价格中的较大值
                        double presetEcpm = adapter != null ? adapter.getPresetEcpm() : -1.0d;
                        return Math.max(ecpm, presetEcpm);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }
}
