package com.elvazo.ltsdk.core.csj.natives;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elvazo.ltsdk.core.csj.CsjAdLoad;

import standin.StandInAds;

/**
 * Stand-in for the Csj (Pangle) express draw wrapper; the loaded express ad is its view.
 */
public class DrawLoad extends CsjAdLoad {
    private CsjDrawCallBack callBack;
    private View expressAd;

    public DrawLoad(Context context, int width, int height, String codeId) { super(context, codeId, width, height); }

    public void setDrawCallBack(CsjDrawCallBack callBack) { this.callBack = callBack; }

    public void loadCsjDrawAd() { load(); }

    @Override
    protected void onLoaded() {
        expressAd = adView(context, new StandInAds.Events() {
            public void onClick() { callBack.click(); }

            public void onSkip() { }

            public void onClose() { callBack.close(); }
        });
        StandInAds.onShown(expressAd, callBack::show);
        callBack.loaded();
    }

    @Override
    protected void onLoadFail(int code, String msg) { callBack.loadFail(code, msg); }

    public Object getTtNativeExpressAd() { return destroyed ? null : expressAd; }

    public void show(ViewGroup container) {
        if (expressAd == null) {
            callBack.renderFail(20002, "ad not ready");
            return;
        }
        StandInAds.showIn(container, expressAd);
        callBack.renderSuccess();
    }

    @Override
    public void destroy() {
        super.destroy();
        expressAd = null;
    }
}
