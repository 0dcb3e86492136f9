/*
 * Forwards the SDK's reward ad callbacks to a RewardVideoAd2. Loading expects onAdLoaded to store
 * the TemplateAd before onResourceReady reads it. If the ad is missing at that point, a load
 * failure is reported instead of success. Exposure, click, close, skip and reward events map one
 * to one onto adapter calls. Show errors and exposure failures both become render failures.
 */
package com.elvazo.ltsdk.adapter.imp.ads4;

import com.elvazo.ltsdk.core.kat.mob.ad.TemplateAd;
import com.elvazo.ltsdk.core.kat.mob.ad.listener.RewardAdListener;
import com.elvazo.ltsdk.core.kat.mob.ad.listener.RewardInfo;

/**
 * 激励视频广告监听器
 *
 * 传递给 SDK 的监听器，将加载、展示及奖励相关的回调转发给激励视频适配器
 */
public final class RewardVideoListener implements RewardAdListener {

    /**
     * 接收回调的激励视频适配器
     */
    public final RewardVideoAd2 rewardAd;

    /**
     * Holds the adapter whose templateAd field this listener writes and reads.
     */
    public RewardVideoListener(RewardVideoAd2 rewardAd) {
        this.rewardAd = rewardAd;
    }

    /**
     * 广告加载失败的回调
     *
     * @param code 错误码
     * @param message 错误信息
     */
    @Override
    public void onLoadError(int code, String message) {
        rewardAd.handleLoadFail(code, message);
    }

    /**
     * 资源就绪的回调，上报加载成功及 eCPM
     */
    @Override
    public void onResourceReady() {
        // This reads the field written by onAdLoaded. If resources become ready before an ad was
        // stored, it reports a load failure.
        TemplateAd ad = rewardAd.templateAd;
        if (ad == null) {
            rewardAd.handleLoadFail(0, "ad obj = null");
            return;
        }

        int ecpmInt;
        ecpmInt = ad.getAdControllerProxy().getECPM();

        // Zero or negative eCPM is reported as 0. For example, -5 becomes 0, while 300 is passed
        // on as 300.
        if (ecpmInt > 0) {
            rewardAd.handleLoadSuccess(ecpmInt, "");
        } else {
            rewardAd.handleLoadSuccess(0, "");
        }
    }

    /**
     * 广告对象返回的回调，保存广告对象
     *
     * @param ad 广告对象
     */
    @Override
    public void onAdLoaded(TemplateAd ad) {
        if (ad == null) {
            rewardAd.handleLoadFail(0, "ad obj = null");
            return;
        }

        // Storing the ad here is what lets isReady, getEcpm and showAd on the adapter work.
        rewardAd.templateAd = ad;
    }

    /**
     * 广告曝光的回调
     */
    @Override
    public void onAdExposure() {
        rewardAd.onShowAd();
    }

    /**
     * 广告曝光失败时调用
     *
     * @param code 错误码
     * @param message 错误信息
     */
    @Override
    public void onAdExposureFailed(int code, String message) {
        rewardAd.notifyRenderFail(code, message);
    }

    /**
     * 广告点击回调
     */
    @Override
    public void onAdClicked() {
        rewardAd.bindClickListener();
    }

    /**
     * 广告关闭时的回调
     */
    @Override
    public void onAdClosed() {
        rewardAd.notifyClosed();
    }

    /**
     * 广告跳过的回调
     */
    @Override
    public void onAdSkipped() {
        rewardAd.notifySkip();
    }

    /**
     * 视频播放完成时的回调，不做处理
     */
    @Override
    public void onVideoPlayEnd() {
    }

    /**
     * 奖励发放时的回调
     *
     * @param info 奖励信息
     */
    @Override
    public void onRewardVerify(RewardInfo info) {
        // The reward info is not read; only the fact that a reward was granted is forwarded.
        rewardAd.verifyReward();
    }

    /**
     * 广告展示失败时的回调。
     *
     * @param code 错误码
     * @param message 错误信息
     */
    @Override
    public void onShowError(int code, String message) {
        rewardAd.notifyRenderFail(code, message);
    }

}
