/*
 * Forwards blk rewarded-video events to its BlkRewardVideoAdapter, turning load, show, click,
 * skip, close and reward callbacks into the adapter's reporting calls. Load and show errors with a
 * null AdError are reported with code 0 and a fixed message.
 */
package com.elvazo.ltsdk.adapter.imp.blk;

import com.elvazo.ltsdk.core.blk.api.AdError;
import com.elvazo.ltsdk.core.blk.api.RewardAdListener;

import java.util.HashMap;

public final class BlkRewardListener implements RewardAdListener {

    /**
     * Adapter that owns the RewardAd; the load callback reads its rewardAd field.
     */
    public final BlkRewardVideoAdapter adapter;

    public BlkRewardListener(BlkRewardVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onRewardAdLoadSuccess() {
        //广告资源加载成功后调用此方法
        if (adapter.rewardAd.getBidPrice() > 0) {
            adapter.handleLoadSuccess((double) adapter.rewardAd.getBidPrice(), "");
        } else {
            adapter.handleLoadSuccess(0.0, "");
        }
    }

    @Override
    public void onRewardVerify() {
        //奖励验证通过时
        new HashMap<>();
        adapter.verifyReward();
    }

    @Override
    public void onRewardAdShow() {
        //广告展示时
        adapter.onShowAd();
    }

    @Override
    public void onRewardAdShowError(AdError adError) {
        //广告播放失败时
        if (adError != null) {
            adapter.notifyRenderFail(adError.getErrorCode(), adError.getMessage());
        } else {
            adapter.notifyRenderFail(0, "render error");
        }
    }

    @Override
    public void onRewardAdClick() {
        //广告被点击时
        adapter.bindClickListener();
    }

    @Override
    public void onRewardAdClosed() {
        //广告被关闭时
        adapter.notifyClosed();
    }


    @Override
    public void onAdSkip() {
        //广告被跳过时
        adapter.notifySkip();
    }

    @Override
    public void onRewardAdLoadError(AdError adError) {
        //广告资源加载错误时调用
        if (adError != null) {
            // Load failures pass the network code and message through unchanged.
            adapter.handleLoadFail(adError.getErrorCode(), adError.getMessage());
        } else {
            adapter.handleLoadFail(0, "load error");
        }
    }

    @Override
    public void onRewardAdLoadCached() {

    }

    @Override
    public void onRewardAdPlayEnd() {

    }

    @Override
    public void onRewardAdPlayStart() {

    }
}
