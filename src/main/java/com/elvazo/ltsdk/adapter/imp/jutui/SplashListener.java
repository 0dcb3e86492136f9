/*
 * Relays splash events from JuTui to a TuiAAdLoaderK. Presenting, clicks and dismissal are
 * forwarded; a loaded result is stored on the adapter and reported as a load success with its
 * eCPM; load and show errors become a code and a message. The slot is kept only to name its
 * network id in fallback messages.
 */
package com.elvazo.ltsdk.adapter.imp.jutui;

import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.ta.core.modle.AdError;
import com.elvazo.ltsdk.ta.core.modle.IJuTuiBiddingAdData;
import com.elvazo.ltsdk.ta.core.splash.JuTuiSplashListener;

public final class SplashListener implements JuTuiSplashListener {
    public final TuiAAdLoaderK adapter;
    public final LTAdSlot slot;


    public SplashListener(TuiAAdLoaderK adapter, LTAdSlot slot) {
        this.adapter = adapter;
        this.slot = slot;
    }

    @Override
    public void onAdPresent() {
        this.adapter.onShowAd();
    }

    @Override
    public void onAdClicked() {
        this.adapter.notifyClicked();
    }

    @Override
    public void onAdDismissed() {
        this.adapter.notifyClosed();
    }

    @Override
    public void onNoAd(AdError adError) {
        if (adError!=null){
            this.adapter.handleLoadFail(adError.getCode(),adError.getMessage());
        }else {
            // With no error object, the message names the adapter class and the slot's network ad
            // id so the failure can be traced.
            this.adapter.handleLoadFail(0,"未知错误，请联系开发者，class="+this.adapter.getClass().getName()+", slotId="+slot.getBuilder().getMediaNetworkAdId());
        }
    }

    /**
     * Show errors go to the event listener's render failure, as the adapter's own show errors do.
     */
    @Override
    public void onShowError(AdError adError) {
        if (adError!=null){
            this.adapter.notifyRenderFail(adError.getCode(),adError.getMessage());
        }else {
            this.adapter.notifyRenderFail(0,"未知错误，请联系开发者，class="+this.adapter.getClass().getName()+", slotId="+slot.getBuilder().getMediaNetworkAdId());
        }
    }

    @Override
    public void onAdLoaded(IJuTuiBiddingAdData iJuTuiBiddingAdData) {
        // Stored before the null check, so a null result also overwrites any earlier data and
        // makes the adapter's getEcpm return 0.
        this.adapter.biddingData = iJuTuiBiddingAdData;
        if (iJuTuiBiddingAdData == null) {
            // A null result is reported as a load failure with code 0 rather than as a success.
            this.adapter.handleLoadFail(0, "无广告返回");
        } else {
            // Only a positive eCPM is passed on; 0 or a negative value is reported as a success at
            // 0.0.
            if (iJuTuiBiddingAdData.getEcpm() > 0) {
                this.adapter.handleLoadSuccess((double) iJuTuiBiddingAdData.getEcpm(), "");
            } else {
                this.adapter.handleLoadSuccess(0.0, "");
            }
        }
    }
}
