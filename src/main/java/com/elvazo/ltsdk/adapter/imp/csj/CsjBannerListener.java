/*
 * Forwards banner callbacks to the owning CsjBannerAdapter, turning load, load failure, render
 * failure, exposure, click and close into the adapter's own notifications.
 */
package com.elvazo.ltsdk.adapter.imp.csj;

import com.elvazo.ltsdk.core.csj.banner.CsjBannerCallBack;
import com.elvazo.ltsdk.utils.LogUtils2;

/**
 * 穿山甲横幅广告回调
 */
public final class CsjBannerListener implements CsjBannerCallBack {

    public final CsjBannerAdapter adapter;

    public CsjBannerListener(CsjBannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void loaded() {
        LogUtils2.log("csj banner loaded");
        // The bid result carries the price the adapter read from config in load, with an empty
        // second argument.
        this.adapter.handleBidResult(this.adapter.bidPrice, "");
    }

    @Override
    public void loadFail(int code, String msg) {
        LogUtils2.log("csj banner loadFail, code=%s, msg=%s", code, msg);
        this.adapter.handleLoadFail(code, msg);
    }

    @Override
    public void renderSuccess() {
        // no-op
    }

    @Override
    public void renderFail(int code, String msg) {
        LogUtils2.log("csj banner renderFail, code=%s, msg=%s", code, msg);
        // Render failures go to the same notifyRenderFail the adapter uses when asked to show with
        // no loaded banner.
        this.adapter.notifyRenderFail(code, msg);
    }

    @Override
    public void show() {
        this.adapter.onExposed();
    }

    @Override
    public void click() {
        this.adapter.setupClickHandler();
    }

    @Override
    public void close() {
        this.adapter.notifyClosed();
    }
}
