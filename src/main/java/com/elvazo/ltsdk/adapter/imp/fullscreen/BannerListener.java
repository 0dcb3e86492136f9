/*
 * Relays banner events to the TakuLoaderD that created it. A load reports the banner's eCPM in RMB
 * cents as a bid result, and a load failure is turned into a numeric code plus a message.
 */
package com.elvazo.ltsdk.adapter.imp.fullscreen;

import com.elvazo.ltsdk.core.tp.sdk.api.AdError;
import com.elvazo.ltsdk.core.tp.sdk.api.LMBAdConst;
import com.elvazo.ltsdk.core.tp.sdk.api.format.LMBBannerListener;

public final class BannerListener implements LMBBannerListener {
    public final TakuLoaderD bannerAdapter;

    public BannerListener(TakuLoaderD bannerAdapter) {
        this.bannerAdapter = bannerAdapter;
    }

    @Override
    public void onAdClick() {
        bannerAdapter.setupClickHandler();
    }

    @Override
    public void onAdClose() {
        bannerAdapter.notifyClosed();
    }

    @Override
    public void onAdLoaded() {
        // Each link on the way to the price is null-checked. A price of 12.5 cents is bid as 12.5,
        // while no ad, no price info, or a price of 0 or less is bid as 0.
        if (bannerAdapter.bannerView != null && bannerAdapter.bannerView.getLMBAd() != null && bannerAdapter.bannerView.getLMBAd().getEcpmInfo() != null && bannerAdapter.bannerView.getLMBAd().getEcpmInfo().getEcpm(LMBAdConst.CURRENCY.RMB_CENT) > 0) {
            bannerAdapter.handleBidResult(bannerAdapter.bannerView.getLMBAd().getEcpmInfo().getEcpm(LMBAdConst.CURRENCY.RMB_CENT), "");
            return;
        }
        bannerAdapter.handleBidResult(0, "");
    }

    @Override
    public void onAdLoadFail(AdError adError) {
        if (adError != null) {
            try {
                // The code arrives as a string; one that does not parse as an int, such as "E01",
                // is reported as code 0 with the same message.
                bannerAdapter.handleLoadFail(Integer.parseInt(adError.getCode()), adError.getErrorInfo());
            } catch (Exception e) {
                bannerAdapter.handleLoadFail(0, adError.getErrorInfo());
            }
        } else {
            // With no error object, a fixed banner message is sent so the adapter still learns of
            // the failure.
            bannerAdapter.handleLoadFail(0, "banner load fail");
        }
    }

    @Override
    public void onAdShow() {
        bannerAdapter.onExposed();
    }

    @Override
    public void onDeeplinkCallback(boolean b) {

    }
}
