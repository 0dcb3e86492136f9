/*
 * Relays rewarded-video callbacks to the owning CsjRewardVideoAdapter, including reward
 * verification, skip and close; video completion is ignored.
 */
package com.elvazo.ltsdk.adapter.imp.csj;

import com.elvazo.ltsdk.core.csj.reward.CsjRewardCallBack;
import com.elvazo.ltsdk.utils.LogUtils2;

import java.util.Map;

/**
 * 穿山甲激励广告回调
 */
public final class CsjRewardListener implements CsjRewardCallBack {

    public final CsjRewardVideoAdapter adapter;

    public CsjRewardListener(CsjRewardVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void loaded() {
        LogUtils2.log("csj reward loaded");
        // Unlike the other listeners here, this one reports through handleLoadSuccess, passing the
        // config bid price and an empty second argument.
        this.adapter.handleLoadSuccess(this.adapter.bidPrice, "");
    }

    @Override
    public void loadFail(int code, String msg) {
        LogUtils2.log("csj reward loadFail, code=%s, msg=%s", code, msg);
        this.adapter.handleLoadFail(code, msg);
    }

    @Override
    public void show() {
        this.adapter.onShowAd();
    }

    @Override
    public void videoError(int code, String msg) {
        LogUtils2.log("csj reward videoError, code=%s, msg=%s", code, msg);
        // A playback error is reported as a render failure with the network's code and message.
        this.adapter.notifyRenderFail(code, msg);
    }

    @Override
    public void videoComplete() {
        // no-op
    }

    @Override
    public void click() {
        this.adapter.bindClickListener();
    }

    @Override
    public void rewardVerify(boolean isRewardVerify, Map extraInfo) {
        // The reward is granted only when the network marks it verified. A false flag is only
        // logged, and extraInfo is unused in both cases.
        if (!isRewardVerify) {
            LogUtils2.log("csj reward verify not passed");
            return;
        }
        this.adapter.verifyReward();
    }

    @Override
    public void videoSkip() {
        this.adapter.notifySkip();
    }

    @Override
    public void close() {
        this.adapter.notifyClosed();
    }
}
