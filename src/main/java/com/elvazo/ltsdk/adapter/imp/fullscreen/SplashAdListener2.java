/*
 * Relays LMB splash ad events to SplashAdapter. Load success reports the eCPM in RMB cents, or 0,
 * while load failure and timeout fail the load. Show and show failure notify the adapter, a click
 * goes to click binding, and a close is split into skip or close by its dismiss type. Deeplink
 * events are ignored.
 */
package com.elvazo.ltsdk.adapter.imp.fullscreen;

import com.elvazo.ltsdk.core.tp.sdk.api.AdError;
import com.elvazo.ltsdk.core.tp.sdk.api.LMBAdConst;
import com.elvazo.ltsdk.core.tp.sdk.api.format.LMBAd;
import com.elvazo.ltsdk.core.tp.sdk.api.format.LMBSplashAdExtraInfo;
import com.elvazo.ltsdk.core.tp.sdk.api.format.LMBSplashListener;

/**
 * 开屏广告 回调监听
 */
public final class SplashAdListener2 implements LMBSplashListener {

    public final SplashAdapter adapter;

    public SplashAdListener2(SplashAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdLoaded(boolean biddingShow) {

        // Reads the price through the adapter's splashAd, so the adapter must still hold its ad
        // when the load callback arrives.
        LMBAd ad = adapter.splashAd.getLMBAd();

        if (ad != null && ad.getEcpmInfo() != null) {
            double ecpm = ad.getEcpmInfo().getEcpm(LMBAdConst.CURRENCY.RMB_CENT);
            // An eCPM of zero or below is reported as 0; for example, 250 passes through as 250.
            if (ecpm > 0) {
                adapter.handleLoadSuccess(ad.getEcpmInfo().getEcpm(LMBAdConst.CURRENCY.RMB_CENT), "");
            }else {
                adapter.handleLoadSuccess(0, "");
            }
        }else {
            adapter.handleLoadSuccess(0, "");
        }
    }

    @Override
    public void onAdLoadFail(AdError adError) {
        if(adError!=null) {
            try {
                // If the code is null or not numeric, parseInt throws, and the failure is reported
                // with code 0 and the SDK's message.
                adapter.handleLoadFail(Integer.parseInt(adError.getCode()), adError.getErrorInfo());
            }catch (Exception e) {
                adapter.handleLoadFail(0, adError.getErrorInfo());
            }
        }else {
            adapter.handleLoadFail(0, "splash ad load fail");
        }
    }

    @Override
    public void onAdClose(LMBSplashAdExtraInfo extraInfo) {
        // A close with no extra info counts as a plain close.
        if(extraInfo==null) {
            adapter.notifyClosed();
        }else {
            // 关闭类型 2、3 视为跳过
            if(extraInfo.getDismissType()==2 || extraInfo.getDismissType()==3) {
                adapter.notifySkip();
            }else {
                adapter.notifyClosed();
            }
        }
    }

    @Override
    public void onAdShow() {
        adapter.notifyShow();
    }

    @Override
    public void onAdShowFail(AdError adError) {
        // A null show error is dropped without notifying the adapter.
        if(adError!=null) {
            try {
                adapter.notifyRenderFail(Integer.parseInt(adError.getCode()), adError.getErrorInfo());
            }catch (Exception e) {
                adapter.notifyRenderFail(0, adError.getErrorInfo());
            }
        }
    }

    @Override
    public void onAdClick() {
        adapter.bindClickListener();
    }

    @Override
    public void onDeeplinkCallback(boolean installed) {

    }

    @Override
    public void onAdLoadTimeout() {
        // A timeout is reported as a load failure with code 0.
        adapter.handleLoadFail(0, "splash ad load timeout");
    }
}
