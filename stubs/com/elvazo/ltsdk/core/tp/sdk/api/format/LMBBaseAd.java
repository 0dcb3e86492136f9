package com.elvazo.ltsdk.core.tp.sdk.api.format;

import com.elvazo.ltsdk.core.tp.sdk.api.AdError;

import standin.StandInAds;

/**
 * Stand-in for the Taku (LMB) ad SDK: load of one placement, answered from the ads booked in
 * StandInAds.
 */
public abstract class LMBBaseAd {
    protected String placementId;
    protected LMBAd lmbAd;
    protected boolean destroyed;

    protected final void loadPlacement() {
        StandInAds.later(() -> {
            if (!StandInAds.has(placementId)) {
                onLoadFail(new AdError("10001", "no fill"));
                return;
            }
            lmbAd = new LMBAd(new LMBAdEcpmInfo(StandInAds.ecpm(placementId)));
            onLoaded();
        });
    }

    protected abstract void onLoadFail(AdError error);

    protected abstract void onLoaded();

    public LMBAd getLMBAd() { return lmbAd; }

    public boolean isAdReady() { return lmbAd != null && !destroyed; }

    public void onDestroy() { destroyed = true; }
}
