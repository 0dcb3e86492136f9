package com.elvazo.ltsdk.core.csj.interstitial;

import android.app.Activity;
import android.content.Context;

import com.elvazo.ltsdk.core.csj.CsjAdLoad;

import standin.StandInAds;

/**
 * Stand-in for the Csj (Pangle) interstitial wrapper.
 */
public class InterstitialLoad extends CsjAdLoad {
    private CsjInterstitialCallBack callBack;

    public InterstitialLoad(Context context, String codeId) { super(context, codeId, 0, 0); }

    public void setInterstitialCallBack(CsjInterstitialCallBack callBack) { this.callBack = callBack; }

    public void loadCsjInterstitialAd() { load(); }

    @Override
    protected void onLoaded() { callBack.loaded(); }

    @Override
    protected void onLoadFail(int code, String msg) { callBack.loadFail(code, msg); }

    public void show(Activity activity) {
        StandInAds.showIn(activity, adView(activity, new StandInAds.Events() {
            public void onClick() { callBack.click(); }

            public void onSkip() { callBack.videoSkip(); }

            public void onClose() { callBack.close(); }
        }));
        callBack.show();
    }
}
