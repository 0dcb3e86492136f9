package com.elvazo.ltsdk.core.qy.ads.rewardvideo;

import android.app.Activity;

import com.elvazo.ltsdk.core.qy.ads.LTAdQYAd;
import com.elvazo.ltsdk.core.qy.ads.LTAdQYError;

import standin.StandInAds;

/**
 * Stand-in for the QingYun ad SDK: a reward video over the activity it was created with; closing
 * the played video rewards.
 */
public class LTAdQYRewardVideo extends LTAdQYAd {
    private final LTAdQYRewardVideoEventListener listener;

    public LTAdQYRewardVideo(Activity activity, String id, LTAdQYRewardVideoEventListener listener) {
        super(activity, id);
        this.listener = listener;
    }

    public void loadAD() { load(); }

    @Override
    protected void onFailed(LTAdQYError error) { listener.onADFailed(error); }

    @Override
    protected void onLoaded() { listener.onADLoaded(); }

    public void showAD() {
        StandInAds.showIn(activity, adView(activity, new StandInAds.Events() {
            public void onClick() { listener.onADClicked(); }

            public void onSkip() { listener.onADClosed(); }

            public void onClose() {
                listener.onVideoComplete();
                listener.onRewards();
                listener.onADClosed();
            }
        }));
        listener.onADExposed();
    }
}
