package com.elvazo.ltsdk.ta.core.reward;

import android.app.Activity;
import android.content.Context;

import com.elvazo.ltsdk.ta.core.JuTuiAdSlot;
import com.elvazo.ltsdk.ta.core.modle.AdError;
import com.elvazo.ltsdk.ta.core.modle.JuTuiFullScreenAd;

import standin.StandInAds;

/**
 * Stand-in for the TuiA (JuTui) ad SDK: a reward video; closing it after it played rewards.
 */
public class JuTuiRewardVideoAd extends JuTuiFullScreenAd {
    private final JuTuiRewardVideoAdListener listener;

    public JuTuiRewardVideoAd(Context context, JuTuiAdSlot slot, JuTuiRewardVideoAdListener listener) {
        super(context, slot);
        this.listener = listener;
    }

    @Override
    protected void onNoAd(AdError error) { listener.onNoAd(error); }

    @Override
    protected void onLoaded() {
        listener.onAdLoaded(this);
        listener.onVideoCached();
    }

    public void show(Activity activity) {
        StandInAds.showIn(activity, adView(activity, new StandInAds.Events() {
            public void onClick() { listener.onAdClicked(); }

            public void onSkip() { listener.onVideoSkipped(); }

            public void onClose() {
                listener.onVideoAdComplete();
                listener.onVideoRewarded();
                listener.onAdDismissed();
            }
        }));
        listener.onAdPresent();
    }
}
