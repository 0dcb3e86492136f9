/*
 * Loads and shows a reward video ad through the LtmbSdk singleton, passing a RewardVideoListener
 * bound to this adapter. The listener stores the loaded TemplateAd in the public templateAd field
 * and then reports load success, so that field is the state every other method reads. Readiness,
 * expiry, eCPM and showing all depend on it, and destroy closes the ad and clears it. Failed slot
 * checks in init report a load failure and never reach the SDK.
 */
package com.elvazo.ltsdk.adapter.imp.ads4;

import android.app.Activity;
import android.content.Context;

import com.elvazo.ltsdk.adapter.base.rewardvideo.RewardVideoAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.core.kat.mob.ad.TemplateAd;
import com.elvazo.ltsdk.core.kat.sdk.AdLoadParams;
import com.elvazo.ltsdk.core.kat.sdk.LtmbSdk;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.utils.AsyncExecutor;

public final class RewardVideoAd2 extends RewardVideoAdapter {

    /**
     * Set by RewardVideoListener.onAdLoaded. It is null before that and after destroy, and each
     * query treats null as not ready or zero eCPM.
     */
    public TemplateAd templateAd;

    @Override
    public void init(Context context, LTAdSlot ltAdSlot) {
        super.init(context, ltAdSlot);
        // Each of the three checks reports a load failure with code 0 and returns before any SDK
        // request is made.
        if (slot == null) {
            handleLoadFail(0, "slot obj = null");
            return;
        }

        if (slot.getBuilder() == null) {
            handleLoadFail(0, "slot.build obj = null");
            return;
        }

        if (slot.getBuilder().getMediaNetworkAdId() == null) {
            handleLoadFail(0, "slot.build.mediaId = null");
            return;
        }

        // The timeout is narrowed to int by the cast, and mute and the shake button are always
        // switched on.
        AdLoadParams.Builder buildParam = new AdLoadParams.Builder()
                .setSposId(slot.getBuilder().getMediaNetworkAdId())
                .setLoadTimeOut((int) slot.getBuilder().getTimeout())
                .setMute(true)
                .setShakeButton(true);

        // The result arrives later through the listener's callbacks, not as a return value.
        LtmbSdk.getInstance().loadRewardVideoAd(this.context,
                buildParam.build(), new RewardVideoListener(this)
        );
    }

    @Override
    public boolean isClientBidding() {
        return true;
    }

    /**
     * 取广告自身 eCPM 与 {@link #getEcpm()} 中的较大值
     */
    @Override
    public double getBiddingEcpm() {
        if (templateAd == null) {
            return 0;
        }

        // If reading the proxy eCPM throws, this stays 0. For example, with the proxy at 120 and a
        // preset of 150, getEcpm gives 150 and the maximum is 150. With no preset, both values are
        // 120.
        int adControllerProxyECPM = 0;
        try {
            adControllerProxyECPM = templateAd.getAdControllerProxy().getECPM();
        } catch (Exception ignored) { }

        try {
            return Math.max(adControllerProxyECPM, getEcpm());
        } catch (Exception ignored) { }

        return 0;
    }

    @Override
    public double getDefaultEcpm() {
        // The default, floor, max and min all return the same shared default value.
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
    public double getEcpm() {
        if (templateAd == null) {
            return 0;
        }

        // -1 表示未预设 eCPM
        if (adapter != null && adapter.getPresetEcpm() != -1) {
            // A preset overrides the ad's own figure here. For example, a preset of 80 with the ad
            // at 200 returns 80, while getBiddingEcpm still returns 200.
            return adapter.getPresetEcpm();
        }

        int adControllerProxyECPM = 0;
        if (templateAd != null) {
            try {
                adControllerProxyECPM = templateAd.getAdControllerProxy().getECPM();
            } catch (Exception ignored) { }
        }

        return adControllerProxyECPM;
    }

    @Override
    public boolean isExpired() {
        // Expired and destroyed both mean the same thing here: there is no ad, or the proxy is not
        // ready.
        return templateAd == null || !templateAd.getAdControllerProxy().isReady();
    }

    @Override
    public boolean isDestroy() {
        return templateAd == null || !templateAd.getAdControllerProxy().isReady();
    }

    @Override
    public boolean isReady() {
        return templateAd != null && templateAd.getAdControllerProxy().isReady();
    }

    @Override
    public void showAd(Activity activity) {
        // The checks run in order. Each failure reports a render failure with code 0 and returns
        // without showing.
        if (templateAd == null) {
            notifyRenderFail(0, "\u5e7f\u544a\u5bf9\u8c61\u4e3a\u7a7a\uff0c\u5c55\u793a\u5931\u8d25");
            return;
        }

        if (!isReady()) {
            notifyRenderFail(0, "\u5e7f\u544a\u672a\u5c31\u7eea\uff0c\u5c55\u793a\u5931\u8d25");
            return;
        }

        if (activity == null) {
            notifyRenderFail(0, "Activity \u4e3a\u7a7a\uff0c\u5c55\u793a\u5931\u8d25");
            return;
        }

        try {
            // Showing runs on AsyncExecutor. The inner catch reports errors thrown while showing,
            // and the outer catch reports failures to submit the task.
            AsyncExecutor.execute(() -> {
                try {
                    templateAd.getAdControllerProxy().showAd(activity);
                } catch (Exception e) {
                    notifyRenderFail(0, e.getMessage());
                }
            });
        } catch (Exception e) {
            notifyRenderFail(0, e.getMessage());
        }
    }

    @Override
    public void destroy() {
        // Errors from closeAd are ignored. Clearing the field makes later isReady calls return
        // false.
        if (templateAd != null) {
            try {
                templateAd.getAdControllerProxy().closeAd();
            } catch (Exception ignored) { }
            templateAd = null;
        }
    }

    /**
     * The bid token and bidding results are accepted but not used.
     */
    @Override
    public void setBidToken(String s) { }

    @Override
    public void reportBiddingLoss(double secondPrice, String winnerAppId) { }

    @Override
    public void reportBiddingSuccess(double myPrice, double secondPrice) { }

}
