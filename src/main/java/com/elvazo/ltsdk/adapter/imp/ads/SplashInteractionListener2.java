/*
 * Forwards each splash interaction callback to the owning SplashAdAdapter as one owner call; show
 * failures carry the network's error code and message.
 */
package com.elvazo.ltsdk.adapter.imp.ads;

import com.elvazo.ltadsdk.api.ad.AdError;
import com.elvazo.ltadsdk.api.ad.SYSplashAd;

public final class SplashInteractionListener2 implements SYSplashAd.AdInteractionListener {

    public final SplashAdAdapter owner;

    public SplashInteractionListener2(SplashAdAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onSplashAdClick(SYSplashAd syAd) {
        // Clicks go to bindClickListener on the owner rather than to a notify method.
        owner.bindClickListener();
    }

    @Override
    public void onSplashAdClose(SYSplashAd syAd) {
        owner.notifyClosed();
    }

    @Override
    public void onSplashAdShow(SYSplashAd syAd) {
        owner.onShowAd();
    }

    @Override
    public void onSplashAdShowFail(SYSplashAd syAd, AdError adMediationLoadError) {
        owner.notifyRenderFail(adMediationLoadError.getCode(), adMediationLoadError.getMessage());
    }

    @Override
    public void onSplashAdSkip(SYSplashAd syAd) {
        owner.notifySkip();
    }
}
