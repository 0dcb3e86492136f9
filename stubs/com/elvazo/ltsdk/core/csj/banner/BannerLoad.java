package com.elvazo.ltsdk.core.csj.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elvazo.ltsdk.core.csj.CsjAdLoad;

import standin.StandInAds;

/**
 * Stand-in for the Csj (Pangle) express banner wrapper.
 */
public class BannerLoad extends CsjAdLoad {
    private CsjBannerCallBack callBack;

    public BannerLoad(Context context, String codeId, float width, float height) { super(context, codeId, (int) width, (int) height); }

    public void setBannerCallBack(CsjBannerCallBack callBack) { this.callBack = callBack; }

    public void loadCsjBannerAd() { load(); }

    @Override
    protected void onLoaded() { callBack.loaded(); }

    @Override
    protected void onLoadFail(int code, String msg) { callBack.loadFail(code, msg); }

    public void show(ViewGroup container) {
        View v = adView(container.getContext(), new StandInAds.Events() {
            public void onClick() { callBack.click(); }

            public void onSkip() { }

            public void onClose() { callBack.close(); }
        });
        StandInAds.onShown(v, callBack::show);
        StandInAds.showIn(container, v);
        callBack.renderSuccess();
    }
}
