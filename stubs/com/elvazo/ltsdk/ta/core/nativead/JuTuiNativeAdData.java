package com.elvazo.ltsdk.ta.core.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elvazo.ltsdk.ta.core.JuTuiAdSlot;
import com.elvazo.ltsdk.ta.core.modle.IJuTuiBiddingAdData;

import java.util.List;

import standin.StandInAds;

/**
 * Stand-in for the TuiA (JuTui) ad SDK: one native ad's material and its binding to the app's
 * views (the views report clicks, the close view closes, attaching the root is the exposure).
 */
public class JuTuiNativeAdData implements IJuTuiBiddingAdData {
    private final JuTuiAdSlot slot;
    private final double ecpm;
    private JuTuiNativeAdEventListener listener;
    private boolean destroyed;

    JuTuiNativeAdData(JuTuiAdSlot slot, double ecpm) {
        this.slot = slot;
        this.ecpm = ecpm;
    }

    public String getTitle() { return "Ad " + slot.slotId; }

    public String getDesc() { return "TuiA ad for slot " + slot.slotId; }

    public String getImageUrl() { return ""; }

    public String getIconUrl() { return ""; }

    public int getWidth() { return slot.width; }

    public int getHeight() { return slot.height; }

    @Override
    public double getEcpm() { return ecpm; }

    public boolean isValid() { return !destroyed; }

    public void destroy() { destroyed = true; }

    public void setNativeAdEventListener(JuTuiNativeAdEventListener listener) { this.listener = listener; }

    public void bindAdToView(Context context, ViewGroup root, List<View> clickViews, View closeView) {
        for (View v : clickViews) {
            v.setOnClickListener(x -> { if (listener != null) listener.onAdClicked(); });
        }
        if (closeView != null) {
            closeView.setOnClickListener(x -> { if (listener != null) listener.onAdClosed(); });
        }
        StandInAds.onShown(root, () -> { if (listener != null) listener.onAdExposed(); });
    }
}
