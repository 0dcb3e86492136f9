package com.elvazo.ltsdk.core.fs.api.interfaces;

import android.view.View;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the FeiSuo (Fission) ad SDK: a reward video.
 */
public interface IFissionRewardVideo extends IFission {
    void setRewardInteractionListener(RewardVideoInteractionListener listener);

    void showReward(Activity activity);

    interface RewardVideoInteractionListener {
        void onClick(View view);

        void onShow();

        void onShowFailed(int code, String msg);

        void onRewardVerify(boolean verify, int rewardAmount, Bundle extra);

        void onVideoError();

        void onVideoComplete();

        void onClose();
    }
}
