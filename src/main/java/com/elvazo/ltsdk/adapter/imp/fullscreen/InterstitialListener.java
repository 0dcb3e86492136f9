/*
 * Relays interstitial events to the TakuInterstitialLoader that created it. A load reports the
 * ad's eCPM in RMB cents as a bid result, load and show failures become a numeric code plus a
 * message, and the video and deeplink callbacks do nothing.
 */
package com.elvazo.ltsdk.adapter.imp.fullscreen;

import com.elvazo.ltsdk.core.tp.sdk.api.AdError;
import com.elvazo.ltsdk.core.tp.sdk.api.LMBAdConst;
import com.elvazo.ltsdk.core.tp.sdk.api.format.LMBInterstitialListener;

public final class InterstitialListener implements LMBInterstitialListener {
    public final TakuInterstitialLoader interstitialAdapter;

    public InterstitialListener(TakuInterstitialLoader interstitialAdapter) {
        this.interstitialAdapter = interstitialAdapter;
    }

    @Override
    public void onAdClose() {
        interstitialAdapter.notifyClosed();
    }

    @Override
    public void onAdClick() {
        interstitialAdapter.setupClickHandler();
    }

    @Override
    public void onAdLoaded() {
        // The price is read through the adapter's interstitialAd field, checking each link for
        // null. A price of 30 cents is bid as 30, while a missing link or a price of 0 or less is
        // bid as 0.
        if (interstitialAdapter.interstitialAd != null && interstitialAdapter.interstitialAd.getLMBAd() != null && interstitialAdapter.interstitialAd.getLMBAd().getEcpmInfo() != null && interstitialAdapter.interstitialAd.getLMBAd().getEcpmInfo().getEcpm(LMBAdConst.CURRENCY.RMB_CENT) > 0) {
            interstitialAdapter.handleBidResult(interstitialAdapter.interstitialAd.getLMBAd().getEcpmInfo().getEcpm(LMBAdConst.CURRENCY.RMB_CENT), "");
            return;
        }
        interstitialAdapter.handleBidResult(0, "");
    }

    @Override
    public void onAdLoadFail(AdError adError) {
        if (adError != null) {
            try {
                // Codes arrive as strings; one that does not parse as an int is replaced by 0 in
                // the catch below, keeping the message.
                int code = Integer.parseInt(adError.getCode());
                interstitialAdapter.handleLoadFail(code, adError.getErrorInfo());
            } catch (Exception e) {
                interstitialAdapter.handleLoadFail(0, adError.getErrorInfo());
            }
        } else {
            // With no error object, a fixed interstitial message is sent so the adapter still
            // hears of the failure.
            interstitialAdapter.handleLoadFail(0, "interstitial load fail");
        }
    }

    @Override
    public void onAdShow() {
        interstitialAdapter.onExposed();
    }

    @Override
    public void onAdShowFail(AdError adError) {
        // Show failures are reported only when an error object is given; a null error reports
        // nothing, unlike the load failure path.
        if (adError != null) {
            try {
                int code = Integer.parseInt(adError.getCode());
                interstitialAdapter.notifyRenderFail(code, adError.getErrorInfo());
            } catch (Exception e) {
                interstitialAdapter.notifyRenderFail(0, adError.getErrorInfo());
            }
        }
    }

    @Override
    public void onAdVideoStart() {

    }

    @Override
    public void onAdVideoEnd() {

    }

    @Override
    public void onDeeplinkCallback(boolean b) {

    }
}
