/*
 * Forwards banner network callbacks to the BannerAdapter it was built with, updating its ready
 * flag and calling its base-class result, exposure, click, close and failure hooks.
 */
package com.elvazo.ltsdk.adapter.imp.ads3;

import com.elvazo.ltsdk.core.qy.ads.LTAdQYError;
import com.elvazo.ltsdk.core.qy.ads.banner.LTAdQYBannerEventListener;

/**
 * Banner 广告事件监听适配器
 * <p>
 * 将 LTAdQYBannerEventListener 的回调转发给 BannerAdapter。
 * </p>
 */
public final class BannerEventListener implements LTAdQYBannerEventListener {

    public final BannerAdapter banner;

    public BannerEventListener(BannerAdapter banner) {
        this.banner = banner;
    }

    /** Banner 广告加载成功 */
    @Override
    public void onADReceive() {
        // ready is set before the bid result is reported, so isReady() already holds true when
        // handleBidResult runs, unless the adapter was destroyed.
        banner.ready = true;
        if (banner.bannerAd != null) {
            int ecpm = banner.bannerAd.getECPM();
            // Prices of 0 or below are reported as 0, so -5 becomes 0; a missing bannerAd also
            // reports 0.
            if (ecpm > 0) {
                banner.handleBidResult(ecpm, "");
            } else {
                banner.handleBidResult(0,  "");
            }
        } else {
            banner.handleBidResult(0,  "");
        }
    }

    /** Banner 广告曝光 */
    @Override
    public void onADExposed() {
        banner.onExposed();
    }

    @Override
    public void onADClicked() {
        banner.setupClickHandler();
    }

    /** Banner 广告关闭 */
    @Override
    public void onClosed() {
        banner.notifyClosed();
    }

    /** Banner 加载失败 */
    @Override
    public void onADFailed(LTAdQYError error) {
        if (error != null) {
            banner.handleLoadFail(error.getErrorCode(), error.getErrorMsg());
        } else {
            // A null error still fails the load, using code -1.
            banner.handleLoadFail(-1, "Unknown error");
        }
    }
}
