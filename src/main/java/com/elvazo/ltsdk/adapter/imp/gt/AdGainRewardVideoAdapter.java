package com.elvazo.ltsdk.adapter.imp.gt;

import android.app.Activity;
import android.content.Context;

import com.elvazo.ltsdk.adapter.base.rewardvideo.RewardVideoAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.gt.api.AdError;
import com.elvazo.ltsdk.gt.api.AdRequest;
import com.elvazo.ltsdk.gt.api.RewardVideoAd;
import com.elvazo.ltsdk.gt.api.RewardVideoAdListener;

import java.util.HashMap;

/**
 * gt reward video adapter. rewardVideoAd is created in init only when the slot, its builder and
 * the media ad id are all non-null; the ad's callbacks go to the adapter.
 */
public final class AdGainRewardVideoAdapter extends RewardVideoAdapter {

    public RewardVideoAd rewardVideoAd;

    @Override
    public void init(Context context, LTAdSlot slot) {
        super.init(context, slot);
        if (slot == null || slot.getBuilder() == null || slot.getBuilder().getMediaNetworkAdId() == null) {
            handleLoadFail(0, "slot or mediaId is null");
            return;
        }
        AdRequest adRequest = new AdRequest.Builder()
                .setCodeId(slot.getBuilder().getMediaNetworkAdId())
                .setExtOption(new HashMap<>())
                .build();
        // The listener reads rewardVideoAd on load success, so the field is assigned before loadAd.
        this.rewardVideoAd = new RewardVideoAd(adRequest, new RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoadSuccess() {
                handleLoadSuccess(Math.max(rewardVideoAd.getBidPrice(), 0), "");
            }

            @Override
            public void onRewardVideoAdLoadError(AdError error) {
                handleLoadFail(error.getErrorCode(), error.getMessage());
            }

            @Override
            public void onRewardVideoAdShow() {
                onShowAd();
            }

            @Override
            public void onRewardVideoAdClick() {
                bindClickListener();
            }

            @Override
            public void onRewardVideoAdSkip() {
                notifySkip();
            }

            @Override
            public void onRewardVerify() {
                verifyReward();
            }

            @Override
            public void onRewardVideoAdClosed() {
                notifyClosed();
            }
        });
        rewardVideoAd.loadAd();
    }

    @Override
    public void showAd(Activity activity) {
        if (rewardVideoAd == null || !rewardVideoAd.isReady()) {
            notifyRenderFail(0, "渲染失败");
            return;
        }
        rewardVideoAd.showAd(activity);
    }

    @Override
    public double getEcpm() {
        if (rewardVideoAd == null) {
            return 0;
        }
        // A price on adapter other than -1 overrides the ad's bid price.
        if (adapter != null && adapter.getPresetEcpm() != -1) {
            return adapter.getPresetEcpm();
        }
        return rewardVideoAd.getBidPrice();
    }

    @Override
    public double getBiddingEcpm() {
        return rewardVideoAd == null ? 0 : Math.max(rewardVideoAd.getBidPrice(), getEcpm());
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
    public double getMaxEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public double getMinEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public boolean isClientBidding() {
        return true;
    }

    @Override
    public void setBidToken(String token) {
    }

    @Override
    public void reportBiddingLoss(double bidMaxLossValue, String adNetWorkName) {
    }

    @Override
    public void reportBiddingSuccess(double callbackValue, double maxPrice) {
    }

    @Override
    public boolean isReady() {
        return rewardVideoAd != null && rewardVideoAd.isReady();
    }

    @Override
    public boolean isExpired() {
        return !isReady();
    }

    @Override
    public boolean isDestroy() {
        return !isReady();
    }

    @Override
    public void destroy() {
        if (rewardVideoAd != null) {
            rewardVideoAd.destroyAd();
        }
    }
}
