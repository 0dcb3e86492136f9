/*
 * Maps the network's reward video playback callbacks onto the RewardVideoAdapter. Skip, click,
 * close and show become adapter notifications, and a verified reward triggers verifyReward. A
 * video error closes the ad, while a render error reports a render failure. Start, pause, resume,
 * completion and progress events are received but change nothing.
 */
package com.elvazo.ltsdk.adapter.imp.ptg;

import android.os.Bundle;

import com.elvazo.ltsdk.core.fy.adsdk.lib.interf.PtgRewardVideoAd;
import com.elvazo.ltsdk.core.fy.adsdk.lib.model.AdError;

public final class RewardVideoInteractionListener implements PtgRewardVideoAd.RewardAdInteractionListener {

    public final RewardVideoAdapter adapter;

    public RewardVideoInteractionListener(RewardVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSkippedVideo() {
        // 跳过视频播放
        adapter.notifySkip();

    }

    @Override
    public void onAdVideoBarClick() {
        // 点击 Ad 区域
        adapter.bindClickListener();

    }

    @Override
    public void onAdClose() {
        // 关闭广告
        adapter.notifyClosed();
    }

    @Override
    public void onAdShow() {
        // 显示广告
        adapter.onShowAd();
    }

    /**
     * The reward is verified only when the rewardVerify flag is set; rewardInfo is not read.
     */
    @Override
    public void onRewardVerify(boolean rewardVerify, Bundle rewardInfo) {
        // 奖励校验
        if (rewardVerify) {
            adapter.verifyReward();
        }
    }

    @Override
    public void onVideoStart() {
        // 开始播放回调
    }

    @Override
    public void onVideoPause() {
        //暂停播放回调
    }

    @Override
    public void onVideoResume() {
        //恢复播放回调
    }

    @Override
    public void onVideoComplete() {
        //视频播放完成回调
    }

    @Override
    public void onVideoError(int errorCode, String errorMessage) {
        // 视频播放失败回调 关闭广告
        adapter.notifyClosed();
    }

    @Override
    public void onVideoProgressUpdate(long postion, long duration) {

    }

    @Override
    public void onRenderError(AdError error) {
        // 广告渲染失败
        adapter.notifyRenderFail(error.getErrorCode(),error.getMessage());

    }

}
