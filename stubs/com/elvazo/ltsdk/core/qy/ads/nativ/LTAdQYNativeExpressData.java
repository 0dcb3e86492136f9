package com.elvazo.ltsdk.core.qy.ads.nativ;

import android.content.Context;
import android.view.View;

import standin.StandInAds;

/**
 * Stand-in for the QingYun ad SDK: a loaded express native ad; its view is the ad.
 */
public class LTAdQYNativeExpressData {
    private final Context context;
    private final String id;
    private final int ecpm;
    private LTAdQYNativeExpressEventListener listener;
    private View view;

    LTAdQYNativeExpressData(Context context, String id, int ecpm) {
        this.context = context;
        this.id = id;
        this.ecpm = ecpm;
    }

    public int getECPM() { return ecpm; }

    public void setNativeExpressEventListener(LTAdQYNativeExpressEventListener listener) { this.listener = listener; }

    public void setNativeExpressMediaListener(LTAdQYNativeExpressMediaListener listener) { }

    public View getExpressView() {
        if (view == null) {
            view = StandInAds.view(context, id, 0, 0, new StandInAds.Events() {
                public void onClick() { if (listener != null) listener.onADClicked(); }

                public void onSkip() { }

                public void onClose() { if (listener != null) listener.onClosed(); }
            });
            StandInAds.onShown(view, () -> { if (listener != null) listener.onADExposed(); });
            if (listener != null) {
                listener.onRenderSuccess();
            }
        }
        return view;
    }

    public void destroy() { view = null; }
}
