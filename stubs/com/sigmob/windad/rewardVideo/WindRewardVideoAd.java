package com.sigmob.windad.rewardVideo;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindBaseAd;

import java.util.HashMap;

import standin.StandInAds;

/**
 * Stand-in for the Sigmob (WindAd) SDK: a reward video, shown over the current activity; closing
 * it after it played rewards.
 */
public class WindRewardVideoAd extends WindBaseAd {
    private WindRewardVideoAdListener listener;

    public WindRewardVideoAd(WindRewardAdRequest request) { super(request); }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) { this.listener = listener; }

    @Override
    protected void onLoadError(WindAdError error) { listener.onRewardAdLoadError(error, request.placementId); }

    @Override
    protected void onLoadSuccess() { listener.onRewardAdLoadSuccess(request.placementId); }

    public void show(HashMap<String, Object> options) {
        String id = request.placementId;
        showFullScreen(new StandInAds.Events() {
            public void onClick() { listener.onRewardAdClicked(id); }

            public void onSkip() { listener.onRewardAdClosed(id); }

            public void onClose() {
                listener.onRewardAdPlayEnd(id);
                listener.onRewardAdRewarded(new WindRewardInfo(true), id);
                listener.onRewardAdClosed(id);
            }
        });
        listener.onRewardAdPlayStart(id);
    }
}
