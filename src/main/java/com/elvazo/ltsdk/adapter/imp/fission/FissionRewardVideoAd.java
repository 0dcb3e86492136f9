/*
 * Adapts a Fission SDK reward video to RewardVideoAdapter. load checks the slot and SDK state,
 * then requests one reward video through FissionSdk's load manager. Its RewardVideoLoadAdapter
 * stores the ad in rewardAd and sets cached once the material is cached. rewardAd and cached
 * together decide the ready, expired and destroyed state, and destroy clears both. showAd attaches
 * a RewardVideoInteractionAdapter just before showing, and that adapter forwards the reward
 * verification.
 */
package com.elvazo.ltsdk.adapter.imp.fission;

import android.app.Activity;
import android.content.Context;

import com.elvazo.ltsdk.adapter.base.rewardvideo.RewardVideoAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.core.fs.api.FissionSdk;
import com.elvazo.ltsdk.core.fs.api.FissionSlot;
import com.elvazo.ltsdk.core.fs.api.interfaces.IFissionRewardVideo;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.utils.AsyncExecutor;

public final class FissionRewardVideoAd extends RewardVideoAdapter {

    /**
     * First element of the loaded list; null before load and after destroy.
     */
    public IFissionRewardVideo rewardAd;

    /**
     * Written by RewardVideoLoadAdapter.onMaterialCached; showAd refuses to run until it is true.
     */
    public boolean cached = false;

    @Override
    public void load(Context context, LTAdSlot adSlot) {
        super.load(context, adSlot);
        // The first failing check reports code 0 and stops before any request is made.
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

        FissionSlot fissionSlot = new FissionSlot.Builder()
                .setContext(context)
                .setSlotId(adSlot.getBuilder().getMediaNetworkAdId())
                .setCount(1)
                .build();

        FissionSdk.getLoadManager().loadRewardVideo(fissionSlot, new RewardVideoLoadAdapter(this));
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
        if (rewardAd != null) {
            rewardAd.destroy();
            rewardAd = null;
        }
        cached = false;
    }

    @Override
    public double getEcpm() {
        if (rewardAd == null) {
            return 0;
        }
        // A preset of -1 means no preset, so the SDK price is used; any other preset, such as 3.0,
        // is returned as is.
        if (adapter != null && adapter.getPresetEcpm() != -1) {
            return adapter.getPresetEcpm();
        }
        try {
            return rewardAd.getECpm();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public boolean isDestroy() {
        return rewardAd == null || !cached;
    }

    @Override
    public boolean isExpired() {
        return rewardAd == null || !cached;
    }

    @Override
    public boolean isReady() {
        return rewardAd != null && cached;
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
        if (rewardAd == null) {
            return 0;
        }
        try {
            // With an SDK price of 1.8 and a preset of 3.0 the bid is 3.0; an exception from
            // getECpm gives 0.
            return Math.max(rewardAd.getECpm(), getEcpm());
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
        if (rewardAd == null || !isReady()) {
            notifyRenderFail(0, "广告对象为空或素材未就绪");
            return;
        }
        if (activity == null) {
            notifyRenderFail(0, "Activity为空，展示失败");
            return;
        }
        // The listener and the show run in one executor task, so the fresh interaction adapter is
        // in place before showReward starts.
        AsyncExecutor.execute(() -> {
            rewardAd.setRewardInteractionListener(new RewardVideoInteractionAdapter(this));
            rewardAd.showReward(activity);
        });
    }
}
