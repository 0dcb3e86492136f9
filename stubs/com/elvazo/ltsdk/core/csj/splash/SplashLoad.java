package com.elvazo.ltsdk.core.csj.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.elvazo.ltsdk.core.csj.CsjAdLoad;

import standin.StandInAds;

/**
 * Stand-in for the Csj (Pangle) splash wrapper.
 */
public class SplashLoad extends CsjAdLoad {
    private final int timeout;
    private CsjSplashCallBack callBack;

    public SplashLoad(Context context, String codeId, int timeout) {
        super(context, codeId, 0, 0);
        this.timeout = timeout;
    }

    public void setSplashCallBack(CsjSplashCallBack callBack) { this.callBack = callBack; }

    public void loadCsjSplashAd() { load(); }

    @Override
    protected void onLoaded() { callBack.loaded(); }

    @Override
    protected void onLoadFail(int code, String msg) { callBack.loadFail(code, msg); }

    public void show(ViewGroup container) {
        if (!isReady()) {
            callBack.renderFail(20002, "ad not ready");
            return;
        }
        StandInAds.showIn(container, adView(container.getContext(), new StandInAds.Events() {
            public void onClick() { callBack.click(); }

            public void onSkip() { callBack.skip(); }

            public void onClose() { callBack.close(); }
        }));
        callBack.show();
    }
}
