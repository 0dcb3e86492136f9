/*
 * Forwards the SDK's splash ad callbacks to a SplashAd2. onAdLoaded stores the TemplateAd on the
 * adapter, and onResourceReady then reads it to report load success with its eCPM. If no ad was
 * stored, a load failure is reported instead. Exposure, click, close and skip map directly onto
 * adapter calls. Show errors and exposure failures both become render failures.
 */
package com.elvazo.ltsdk.adapter.imp.ads4;

import com.elvazo.ltsdk.core.kat.mob.ad.TemplateAd;
import com.elvazo.ltsdk.core.kat.mob.ad.listener.AdListener;

/**
 * 开屏广告加载监听器
 *
 * 传递给 SDK 的监听器，将加载及展示相关的回调转发给开屏适配器
 */
public final class SplashAdListener2 implements AdListener {

    /**
     * The adapter whose templateAd field this listener writes and reads.
     */
    public final SplashAd2 splashAd;

    public SplashAdListener2(SplashAd2 splashAd) {
        this.splashAd = splashAd;
    }

    /**
     * 资源就绪的回调，上报加载成功及 eCPM
     */
    @Override
    public void onResourceReady() {
        // This depends on onAdLoaded having stored the ad first. Otherwise a load failure is
        // reported.
        TemplateAd ad = splashAd.templateAd;
        if (ad == null) {
            splashAd.handleLoadFail(0, "ad obj = null");
            return;
        }

        int ecpmInt = ad.getAdControllerProxy().getECPM();
        // Non-positive eCPM is reported as 0. For example, 0 or -1 gives 0, and 250 gives 250.
        if (ecpmInt > 0) {
            splashAd.handleLoadSuccess(ecpmInt, "");
        } else {
            splashAd.handleLoadSuccess(0, "");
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
            splashAd.handleLoadFail(0, "ad obj = null");
            return;
        }

        // Storing the ad enables the adapter's readiness checks and rendering.
        splashAd.templateAd = ad;
    }

    /**
     * 广告加载失败的回调
     *
     * @param code 错误码
     * @param message 错误信息
     */
    @Override
    public void onLoadError(int code, String message) {
        splashAd.handleLoadFail(code, message);
    }

    /**
     * 广告展示失败时的回调。
     *
     * @param code 错误码
     * @param message 错误信息
     */
    @Override
    public void onShowError(int code, String message) {
        splashAd.notifyRenderFail(code, message);
    }

    /**
     * 广告曝光的回调
     */
    @Override
    public void onAdExposure() {
        splashAd.onShowAd();
    }

    /**
     * 广告点击回调
     */
    @Override
    public void onAdClicked() {
        splashAd.bindClickListener();
    }

    /**
     * 广告关闭时的回调
     */
    @Override
    public void onAdClosed() {
        splashAd.notifyClosed();
    }

    /**
     * 广告跳过的回调
     */
    @Override
    public void onAdSkipped() {
        splashAd.notifySkip();
    }

    /**
     * 广告曝光失败时调用
     *
     * @param code 错误码
     * @param message 错误信息
     */
    @Override
    public void onAdExposureFailed(int code, String message) {
        splashAd.notifyRenderFail(code, message);
    }

}
