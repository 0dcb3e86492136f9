package com.elvazo.ltsdk.core.qy.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import standin.StandInAds;

/**
 * Stand-in for the QingYun ad SDK: load and price of its ads, answered from the ads booked in
 * StandInAds for the id.
 */
public abstract class LTAdQYAd {
    protected final Activity activity;
    protected final String id;
    protected int ecpm;
    protected boolean loaded;
    protected boolean destroyed;

    protected LTAdQYAd(Activity activity, String id) {
        this.activity = activity;
        this.id = id;
    }

    protected final void load() {
        StandInAds.later(() -> {
            if (!StandInAds.has(id)) {
                onFailed(new LTAdQYError(70001, "no fill"));
                return;
            }
            ecpm = (int) StandInAds.ecpm(id);
            loaded = true;
            onLoaded();
        });
    }

    protected abstract void onFailed(LTAdQYError error);

    protected abstract void onLoaded();

    protected View adView(Context context, StandInAds.Events events) {
        return StandInAds.view(context, id, 0, 0, events);
    }

    public int getECPM() { return ecpm; }

    public boolean isValid() { return loaded && !destroyed; }

    public void destroy() { destroyed = true; }
}
