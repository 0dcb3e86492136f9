/*
 * Relays splash display callbacks to the SplashAdapter. Click, show, skip and dismissal map to
 * adapter notifications, and a render error becomes a render failure with the network's code and
 * message. Countdown end and render success are ignored.
 */
package com.elvazo.ltsdk.adapter.imp.ptg;

import com.elvazo.ltsdk.core.fy.adsdk.lib.interf.PtgSplashAd;
import com.elvazo.ltsdk.core.fy.adsdk.lib.model.AdError;

public final class SplashInteractionListener2 implements PtgSplashAd.AdInteractionListener {

    public final SplashAdapter adapter;

    public SplashInteractionListener2(SplashAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdClicked() {
        adapter.bindClickListener();
    }

    @Override
    public void onAdShow() {
        adapter.notifyShow();
    }

    @Override
    public void onAdSkip() {
        // 点击跳过
        adapter.notifySkip();
    }

    @Override
    public void onDismiss(int reason) {
        // 关闭广告
        adapter.notifyClosed();
    }

    @Override
    public void onAdTimeOver() {
        // 广告倒计时结束
    }

    @Override
    public void onRenderError(AdError error) {
        // 广告渲染失败
        adapter.notifyRenderFail(error.getErrorCode(), error.getMessage());
    }

    @Override
    public void onRenderSuccess() {
        // 广告渲染完成
    }
}
