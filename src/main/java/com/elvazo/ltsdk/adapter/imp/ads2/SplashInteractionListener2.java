/*
 * Maps splash events onto the adapter reached through the owning SplashLoadListener: a click goes
 * to bindClickListener, a close to notifyClosed, an exposure to onShowAd and a skip to notifySkip,
 * while the countdown callbacks onTimeOver and onTick forward nothing.
 */
package com.elvazo.ltsdk.adapter.imp.ads2;

import com.elvazo.ltsdk.art.core.ad.splash.SplashInteractionListener;

public final class SplashInteractionListener2 implements SplashInteractionListener {

    /**
     * Kept in place of the adapter itself; every callback reads loadListener.adapter.
     */
    public final SplashLoadListener loadListener;


    public SplashInteractionListener2(SplashLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked() {
        loadListener.adapter.bindClickListener();
    }

    @Override
    public void onAdClosed() {
        loadListener.adapter.notifyClosed();
    }

    @Override
    public void onAdExposure() {
        loadListener.adapter.onShowAd();
    }

    @Override
    public void onSkip() {
        loadListener.adapter.notifySkip();
    }

    @Override
    public void onTimeOver() {
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}
