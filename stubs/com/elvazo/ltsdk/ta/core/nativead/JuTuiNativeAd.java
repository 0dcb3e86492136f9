package com.elvazo.ltsdk.ta.core.nativead;

import android.content.Context;

import com.elvazo.ltsdk.ta.core.JuTuiAdSlot;
import com.elvazo.ltsdk.ta.core.modle.AdError;

import java.util.Collections;

import standin.StandInAds;

/**
 * Stand-in for the TuiA (JuTui) ad SDK: native ad loader answered from the ads booked in StandInAds.
 */
public class JuTuiNativeAd {
    private final JuTuiAdSlot slot;
    private final JuTuiNativeAdLoadListener listener;

    public JuTuiNativeAd(Context context, JuTuiAdSlot slot, JuTuiNativeAdLoadListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        StandInAds.later(() -> {
            if (!StandInAds.has(slot.slotId)) {
                listener.onAdLoadFail(new AdError(1001, "no fill"));
                return;
            }
            listener.onAdLoadSuccess(Collections.singletonList(new JuTuiNativeAdData(slot, StandInAds.ecpm(slot.slotId))));
        });
    }

    public void destroy() {
    }
}
