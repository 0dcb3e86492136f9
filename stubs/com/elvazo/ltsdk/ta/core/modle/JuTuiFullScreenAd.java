package com.elvazo.ltsdk.ta.core.modle;

import android.content.Context;
import android.view.View;

import com.elvazo.ltsdk.ta.core.JuTuiAdSlot;

import standin.StandInAds;

/**
 * Stand-in for the TuiA (JuTui) ad SDK: what its splash, interstitial and reward ads share. A load
 * is answered from the ads booked in StandInAds for the slot id.
 */
public abstract class JuTuiFullScreenAd implements IJuTuiBiddingAdData {
    protected final Context context;
    protected final JuTuiAdSlot slot;
    protected double ecpm;
    protected boolean loaded;
    protected boolean destroyed;

    protected JuTuiFullScreenAd(Context context, JuTuiAdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void loadAd() {
        StandInAds.later(() -> {
            if (!StandInAds.has(slot.slotId)) {
                onNoAd(new AdError(1001, "no fill"));
                return;
            }
            ecpm = StandInAds.ecpm(slot.slotId);
            loaded = true;
            onLoaded();
        });
    }

    protected abstract void onNoAd(AdError error);

    protected abstract void onLoaded();

    protected View adView(Context c, StandInAds.Events events) {
        return StandInAds.view(c, slot.slotId, slot.width, slot.height, events);
    }

    @Override
    public double getEcpm() { return ecpm; }

    public boolean isValid() { return loaded && !destroyed; }

    public void destroy() { destroyed = true; }
}
