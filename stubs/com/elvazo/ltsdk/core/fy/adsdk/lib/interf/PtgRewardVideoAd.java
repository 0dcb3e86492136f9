package com.elvazo.ltsdk.core.fy.adsdk.lib.interf;

import android.app.Activity;
import android.os.Bundle;

import com.elvazo.ltsdk.core.fy.adsdk.lib.model.AdError;

/**
 * Stand-in for the FanWei (Ptg) ad SDK: a loaded reward video.
 */
public interface PtgRewardVideoAd {
    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    double getEcpm();

    boolean isReady();

    void destroy();

    interface RewardAdInteractionListener {
        void onSkippedVideo();

        void onAdVideoBarClick();

        void onAdClose();

        void onAdShow();

        void onRewardVerify(boolean rewardVerify, Bundle rewardInfo);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoComplete();

        void onVideoError(int errorCode, String errorMessage);

        void onVideoProgressUpdate(long position, long duration);

        void onRenderError(AdError error);
    }
}
