/*
 * Maps WindRewardVideoAd events onto its SigmobRewardVideoAdapter. Load success reports the parsed
 * eCPM, and load and play errors become load and render failures. Play start, click and close
 * reach the adapter's show, click and close hooks, and a reward callback can trigger reward
 * verification. Preload and play-end events are ignored.
 */
package com.elvazo.ltsdk.adapter.imp.windad;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;

public final class SigmobRewardVideoListener implements WindRewardVideoAdListener {

    public final SigmobRewardVideoAdapter adapter;

    public SigmobRewardVideoListener(SigmobRewardVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onRewardAdPreLoadSuccess(String placementId) {
        // 无关
    }

    @Override
    public void onRewardAdPreLoadFail(String placementId) {
        // 无关
    }

    @Override
    public void onRewardAdLoadSuccess(String placementId) {
        // A missing or non-numeric eCPM parses to 0, and a value of zero or below reports success
        // with price 0. A string of "3.2" reports success with 3.2.
        if (adapter.rewardVideo != null) {
            double d = 0;
            try {
                d = Double.parseDouble(adapter.rewardVideo.getEcpm());
            } catch (Exception ignored) {
            }

            if (d > 0) {
                double ecpm = 0;
                if (adapter.rewardVideo != null) {
                    try {
                        ecpm = Double.parseDouble(adapter.rewardVideo.getEcpm());
                    } catch (Exception ignored) {
                    }
                }
                adapter.handleLoadSuccess(ecpm, "");
                return;
            }
        }

        adapter.handleLoadSuccess(0, "");
    }

    @Override
    public void onRewardAdLoadError(WindAdError error, String placementId) {
        // The error is used without a null check, so a null error here throws instead of failing
        // the load.
        adapter.handleLoadFail(error.getErrorCode(), error.getMessage());
    }

    @Override
    public void onRewardAdPlayStart(String placementId) {
        adapter.onShowAd();
    }

    @Override
    public void onRewardAdPlayEnd(String placementId) {

    }

    @Override
    public void onRewardAdPlayError(WindAdError error, String placementId) {
        // As with load errors, the error must be non-null for the render failure to be reported.
        adapter.notifyRenderFail(error.getErrorCode(), error.getMessage());
    }

    @Override
    public void onRewardAdClicked(String placementId) {
        adapter.bindClickListener();
    }

    @Override
    public void onRewardAdClosed(String placementId) {
        adapter.notifyClosed();
    }

    @Override
    public void onRewardAdRewarded(WindRewardInfo windRewardInfo, String placementId) {
        // verifyReward() runs only when isReward() reports the reward as earned.
        if (windRewardInfo.isReward()) {
            adapter.verifyReward();
        }
    }

}
