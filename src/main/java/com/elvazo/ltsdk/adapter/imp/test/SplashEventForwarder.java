/*
 * Relays splash events to the test SplashAdapter: clicks go to bindClickListener, and render
 * failures (with their code and message), shows, skips and closes each go to one adapter method.
 * It holds only the adapter.
 */
package com.elvazo.ltsdk.adapter.imp.test;

import com.elvazo.ltsdk.core.load.splash.LTAdSplashEventListener;

public final class SplashEventForwarder implements LTAdSplashEventListener {
    public final SplashAdapter adapter;
    public SplashEventForwarder(SplashAdapter splashAdapter) {
        this.adapter = splashAdapter;
    }
    @Override
    public final void onAdClicked() {
        adapter.bindClickListener();
    }

    @Override
    public final void onAdRenderFail(int code, String message) {
        adapter.notifyRenderFail(code,message);
    }

    @Override
    public final void onAdShow() {
        adapter.onShowAd();
    }

    @Override
    public final void onAdSkip() {
        adapter.notifySkip();
    }

    @Override
    public final void onClosed() {
        adapter.notifyClosed();
    }


}
