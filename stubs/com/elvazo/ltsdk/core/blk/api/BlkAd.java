package com.elvazo.ltsdk.core.blk.api;

import android.content.Context;
import android.view.View;

import standin.StandInAds;

/**
 * Stand-in for the BLK ad SDK: load and bid of its ads, answered from the ads booked in StandInAds
 * for the code id.
 */
public abstract class BlkAd {
    protected final AdRequest request;
    protected double bidPrice;
    protected boolean loaded;
    protected boolean destroyed;

    protected BlkAd(AdRequest request) { this.request = request; }

    public void loadAd() {
        StandInAds.later(() -> {
            if (!StandInAds.has(request.codeId)) {
                onLoadError(new AdError(40020, "no fill"));
                return;
            }
            bidPrice = StandInAds.ecpm(request.codeId);
            loaded = true;
            onLoaded();
        });
    }

    protected abstract void onLoadError(AdError error);

    protected abstract void onLoaded();

    protected View adView(Context context, StandInAds.Events events) {
        return StandInAds.view(context, request.codeId, 0, 0, events);
    }

    public double getBidPrice() { return bidPrice; }

    public boolean isReady() { return loaded && !destroyed; }

    public void destroyAd() { destroyed = true; }
}
