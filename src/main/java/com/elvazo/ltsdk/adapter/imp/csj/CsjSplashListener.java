/*
 * Maps SplashLoad callbacks onto CsjSplashAdapter. loaded reports success at the adapter's
 * configured bidPrice, and both load and render failures go to handleLoadFail. click, show, skip
 * and close each call the matching adapter notifier.
 */
package com.elvazo.ltsdk.adapter.imp.csj;

import com.elvazo.ltsdk.core.csj.splash.CsjSplashCallBack;

public final class CsjSplashListener implements CsjSplashCallBack {

    public final CsjSplashAdapter adapter;

    public CsjSplashListener(CsjSplashAdapter csjSplashAdapter) {
        this.adapter = csjSplashAdapter;
    }

    @Override
    public void loaded() {
        adapter.handleLoadSuccess(adapter.bidPrice, "");
    }

    @Override
    public void loadFail(int code, String message) {
        adapter.handleLoadFail(code, message);
    }

    @Override
    public void renderFail(int code, String message) {
        // A render failure is reported as a load failure, not through notifyRenderFail.
        adapter.handleLoadFail(code, message);
    }

    @Override
    public void click() {
        adapter.bindClickListener();
    }

    @Override
    public void show() {
        adapter.onShowAd();
    }

    @Override
    public void skip() {
        adapter.notifySkip();
    }

    @Override
    public void close() {
        adapter.notifyClosed();
    }
}
