package com.elvazo.ltsdk.core.tp.sdk.api.format;

import android.content.Context;

import com.elvazo.ltsdk.core.tp.sdk.api.AdError;

/**
 * Stand-in for the Taku (LMB) ad SDK: native loader; it answers template ads.
 */
public class LMBNative extends LMBBaseAd {
    private final Context context;
    private LMBNativeLoadListener listener;

    public LMBNative(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setListener(LMBNativeLoadListener listener) { this.listener = listener; }

    public void load() { loadPlacement(); }

    @Override
    protected void onLoadFail(AdError error) { listener.onAdLoadFail(error); }

    @Override
    protected void onLoaded() { listener.onAdLoaded(new LMBNativeAd(context, placementId, lmbAd, true)); }
}
