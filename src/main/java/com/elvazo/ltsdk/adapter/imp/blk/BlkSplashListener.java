/*
 * Relays blk splash ad events to BlkSplashAdapter. Load success turns the bid into the adapter's
 * price, and load and show errors pass on the network code and message or, for a null AdError,
 * code 0 with a fixed text.
 */
package com.elvazo.ltsdk.adapter.imp.blk;

import com.elvazo.ltsdk.core.blk.api.AdError;
import com.elvazo.ltsdk.core.blk.api.SplashAdListener;

public final class BlkSplashListener implements SplashAdListener {

    public final BlkSplashAdapter adapter;

    public BlkSplashListener(BlkSplashAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdLoadSuccess() {
        //广告资源加载成功后调用此方法
        if (adapter.splashAd.getBidPrice() > 0) {
            adapter.handleLoadSuccess((double) adapter.splashAd.getBidPrice(), "");
        } else {
            adapter.handleLoadSuccess(0.0, "");
        }
    }

    @Override
    public void onAdCacheSuccess() {

    }

    @Override
    public void onSplashAdClick() {
        adapter.bindClickListener();
    }

    @Override
    public void onSplashAdClose(boolean isSkip) {
        // Each close is reported as exactly one of skip or closed, chosen by the flag.
        if (isSkip) {
            adapter.notifySkip();
        } else {
            adapter.notifyClosed();
        }
    }

    @Override
    public void onSplashAdShow() {
        adapter.onShowAd();
    }

    @Override
    public void onSplashAdLoadFail(AdError adError) {
        if (adError != null) {
            adapter.handleLoadFail(adError.getErrorCode(), adError.getMessage());
        } else {
            adapter.handleLoadFail(0, "ltmb - blk - load error");
        }
    }

    @Override
    public void onSplashAdShowError(AdError adError) {
        if (adError != null) {
            adapter.notifyRenderFail(adError.getErrorCode(), adError.getMessage());
        } else {
            adapter.notifyRenderFail(0, "渲染失败");
        }
    }
}
