/*
 * Adapts a Fission SDK interstitial ad to the BaseInterstitialAdapter contract. load checks the
 * slot and SDK state, then asks FissionSdk's load manager for one interstitial.
 * InterstitialLoadAdapter later fills interstitialAd, and sets cached once the material is cached.
 * The pair interstitialAd and cached is the shared state: the ready, expired and destroyed checks
 * all read it, and destroy resets both. showAd needs that ready state and an Activity, and
 * attaches an InterstitialInteractionAdapter just before showing so display events flow back here.
 */
package com.elvazo.ltsdk.adapter.imp.fission;

import android.app.Activity;
import android.content.Context;

import com.elvazo.ltsdk.adapter.base.interstitial.BaseInterstitialAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.core.fs.api.FissionSdk;
import com.elvazo.ltsdk.core.fs.api.FissionSlot;
import com.elvazo.ltsdk.core.fs.api.interfaces.IFissionInterstitial;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.utils.AsyncExecutor;

public final class FissionInterstitialAd extends BaseInterstitialAdapter {
    /**
     * Set by InterstitialLoadAdapter.onLoad to the first returned ad; null before loading and
     * after destroy.
     */
    public IFissionInterstitial interstitialAd;
    /**
     * Becomes true in InterstitialLoadAdapter.onMaterialCached; an ad object alone does not make
     * this adapter ready.
     */
    public boolean cached = false;

    @Override
    public void load(Context context, LTAdSlot adSlot) {
        super.load(context, adSlot);
        // The checks run in this order, and the first failure reports code 0 with its own message.
        // So no request is sent for a slot without a media network ad id, or before the SDK
        // reports init success.
        if (adSlot == null) {
            handleLoadFail(0, "slot obj = null");
            return;
        }
        if (adSlot.getBuilder() == null) {
            handleLoadFail(0, "slot.build obj = null");
            return;
        }
        if (adSlot.getBuilder().getMediaNetworkAdId() == null) {
            handleLoadFail(0, "slot.build.mediaId = null");
            return;
        }

        if (!FissionSdk.isInitSuccess()) {
            handleLoadFail(0, "not init success");
            return;
        }

        // Asks for a single ad; the load adapter keeps only the first list element anyway.
        FissionSlot fissionSlot = new FissionSlot.Builder()
                .setContext(context)
                .setSlotId(adSlot.getBuilder().getMediaNetworkAdId())
                .addRequestParam("interstitial_style", 2)
                .setCount(1)
                .build();

        FissionSdk.getLoadManager().loadInterstitial(fissionSlot, new InterstitialLoadAdapter(this));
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
    public double getFloorEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        cached = false;
    }

    @Override
    public double getEcpm() {
        if (interstitialAd == null) {
            return 0;
        }
        // A preset eCPM other than -1 overrides the SDK price: a preset of 5.0 returns 5.0 without
        // calling getECpm. An exception from getECpm yields 0.
        if (adapter != null && adapter.getPresetEcpm() != -1) {
            return adapter.getPresetEcpm();
        }
        try {
            return interstitialAd.getECpm();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public boolean isDestroy() {
        return interstitialAd == null || !cached;
    }

    @Override
    public boolean isExpired() {
        return interstitialAd == null || !cached;
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null && cached;
    }

    @Override
    public void setBidToken(String bidToken) {
    }

    @Override
    public boolean isClientBidding() {
        return true;
    }

    @Override
    public double getBiddingEcpm() {
        if (interstitialAd == null) {
            return 0;
        }
        try {
            // With a preset of 5.0 and an SDK price of 3.2 this bids 5.0; without a preset both
            // operands are the SDK price.
            return Math.max(interstitialAd.getECpm(), getEcpm());
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void reportBiddingSuccess(double cpm, double winBidPrice) {
    }

    @Override
    public void reportBiddingLoss(double winBidPrice, String winAdnID) {
    }

    @Override
    public void showAd(final Activity activity) {
        if (interstitialAd == null || !isReady()) {
            notifyRenderFail(0, "广告对象为空或素材未就绪");
            return;
        }
        if (activity == null) {
            notifyRenderFail(0, "Activity为空，展示失败");
            return;
        }
        // The listener is attached in the same task right before showInterstitial, so each show
        // gets a fresh InterstitialInteractionAdapter.
        AsyncExecutor.execute(() -> {
            interstitialAd.setInterstitialInteractionListener(new InterstitialInteractionAdapter(this));
            interstitialAd.showInterstitial(activity);
        });
    }
}
