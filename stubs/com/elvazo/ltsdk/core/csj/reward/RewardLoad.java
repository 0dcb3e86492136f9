package com.elvazo.ltsdk.core.csj.reward;

import android.app.Activity;
import android.content.Context;

import com.elvazo.ltsdk.core.csj.CsjAdLoad;

import java.util.HashMap;

import standin.StandInAds;

/**
 * Stand-in for the Csj (Pangle) reward video wrapper; closing the played video rewards.
 */
public class RewardLoad extends CsjAdLoad {
    private CsjRewardCallBack callBack;

    public RewardLoad(Context context, String codeId) { super(context, codeId, 0, 0); }

    public void setRewardCallBack(CsjRewardCallBack callBack) { this.callBack = callBack; }

    public void loadCsjRewardAd() { load(); }

    @Override
    protected void onLoaded() { callBack.loaded(); }

    @Override
    protected void onLoadFail(int code, String msg) { callBack.loadFail(code, msg); }

    public void show(Activity activity) {
        StandInAds.showIn(activity, adView(activity, new StandInAds.Events() {
            public void onClick() { callBack.click(); }

            public void onSkip() { callBack.videoSkip(); }

            public void onClose() {
                callBack.videoComplete();
                callBack.rewardVerify(true, new HashMap<>());
                callBack.close();
            }
        }));
        callBack.show();
    }
}
