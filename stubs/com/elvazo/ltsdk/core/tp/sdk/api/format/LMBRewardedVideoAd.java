package com.elvazo.ltsdk.core.tp.sdk.api.format;

import android.app.Activity;
import android.content.Context;

import com.elvazo.ltsdk.core.tp.sdk.api.AdError;

import standin.StandInAds;

/**
 * Stand-in for the Taku (LMB) ad SDK: a reward video; closing the played video rewards.
 */
public class LMBRewardedVideoAd extends LMBBaseAd {
    private LMBRewardVideoListener listener;

    public LMBRewardedVideoAd(Context context, String placementId) { this.placementId = placementId; }

    public void setListener(LMBRewardVideoListener listener) { this.listener = listener; }

    public void load() { loadPlacement(); }

    @Override
    protected void onLoadFail(AdError error) { listener.onAdLoadFail(error); }

    @Override
    protected void onLoaded() { listener.onAdLoaded(); }

    public void show(Activity activity) {
        if (!isAdReady()) {
            listener.onAdPlayFailed(new AdError("10002", "ad not ready"));
            return;
        }
        StandInAds.showIn(activity, StandInAds.view(activity, placementId, 0, 0, new StandInAds.Events() {
            public void onClick() { listener.onAdClick(); }

            public void onSkip() { listener.onAdClose(); }

            public void onClose() {
                listener.onAdPlayEnd();
                listener.onAdReward();
                listener.onAdClose();
            }
        }));
        listener.onAdPlayStart();
    }
}
