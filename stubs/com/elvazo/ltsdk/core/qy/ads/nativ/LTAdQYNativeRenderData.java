package com.elvazo.ltsdk.core.qy.ads.nativ;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import standin.StandInAds;

/**
 * Stand-in for the QingYun ad SDK: a loaded self-render native ad's material and its binding to
 * the app's views.
 */
public class LTAdQYNativeRenderData {
    private final String id;
    private final int ecpm;
    private LTAdQYNativeEventListener listener;

    LTAdQYNativeRenderData(String id, int ecpm) {
        this.id = id;
        this.ecpm = ecpm;
    }

    public int getECPM() { return ecpm; }

    public String getTitle() { return "Ad " + id; }

    public String getDesc() { return "QingYun ad for " + id; }

    public String getIconUrl() { return ""; }

    public void setNativeEventListener(LTAdQYNativeEventListener listener) { this.listener = listener; }

    public void setNativeMediaListener(LTAdQYNativeMediaListener listener) { }

    public View bindAdToView(ViewGroup root, List<View> clickViews) {
        for (View v : clickViews) {
            v.setOnClickListener(x -> { if (listener != null) listener.onADClicked(); });
        }
        StandInAds.onShown(root, () -> { if (listener != null) listener.onADExposed(); });
        return root;
    }

    public void destroy() { }
}
