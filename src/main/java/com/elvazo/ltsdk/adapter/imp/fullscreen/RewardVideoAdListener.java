/*
 * Maps rewarded video SDK events onto RewardVideoAdapter. A load reports the ad's eCPM in RMB
 * cents, or 0 when the ad, its LMBAd or its eCPM info is missing. Load and play failures parse the
 * SDK's string code into an int. Play start, close, reward and click go to the matching adapter
 * hooks, while play-end and deeplink events are ignored.
 */
package com.elvazo.ltsdk.adapter.imp.fullscreen;

import com.elvazo.ltsdk.core.tp.sdk.api.AdError;
import com.elvazo.ltsdk.core.tp.sdk.api.LMBAdConst;
import com.elvazo.ltsdk.core.tp.sdk.api.format.LMBRewardVideoListener;

/**
 * 激励视频 回调监听
 */
public final class RewardVideoAdListener implements LMBRewardVideoListener {

    public final RewardVideoAdapter adapter;

    public RewardVideoAdListener(RewardVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdLoaded() {
        // Each link of the chain is checked so the eCPM read never hits a null; a missing link
        // still counts as a successful load at price 0.
        if (adapter.rewardedVideoAd != null && adapter.rewardedVideoAd.getLMBAd() != null && adapter.rewardedVideoAd.getLMBAd().getEcpmInfo() != null) {
            double ecpm = adapter.rewardedVideoAd.getLMBAd().getEcpmInfo().getEcpm(LMBAdConst.CURRENCY.RMB_CENT);

            if (ecpm > 0) {
                adapter.handleLoadSuccess(ecpm, "");
            }else {
                adapter.handleLoadSuccess(0, "");
            }
        }else {
            adapter.handleLoadSuccess(0, "");
        }
    }

    @Override
    public void onAdLoadFail(AdError adError) {

        if(adError!=null) {
            try {
                // If the code is null or not numeric, parseInt throws, and the failure is then
                // reported with code 0 and the same message.
                adapter.handleLoadFail(Integer.parseInt(adError.getCode()), adError.getErrorInfo());
            } catch (Exception e) {
                adapter.handleLoadFail(0, adError.getErrorInfo());
            }
        }else {
            adapter.handleLoadFail(0, "reward video load fail");
        }
    }

    @Override
    public void onAdPlayStart() {
        adapter.onShowAd();
    }

    @Override
    public void onAdPlayEnd() {

    }

    @Override
    public void onAdClose() {
        adapter.notifyClosed();
    }

    @Override
    public void onDeeplinkCallback(boolean installed) {

    }

    @Override
    public void onAdPlayFailed(AdError error) {
        // A null play error is dropped without notifying the adapter.
        if(error!=null) {
            try {
                adapter.notifyRenderFail(Integer.parseInt(error.getCode()), error.getErrorInfo());
            } catch (Exception e) {
                adapter.notifyRenderFail(0, error.getErrorInfo());
            }
        }
    }

    @Override
    public void onAdReward() {
        // The reward event triggers the adapter's reward verification.
        adapter.verifyReward();
    }

    @Override
    public void onAdClick() {
        adapter.bindClickListener();
    }
}
