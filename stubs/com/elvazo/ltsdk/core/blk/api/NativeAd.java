package com.elvazo.ltsdk.core.blk.api;

import java.util.Collections;

/**
 * Stand-in for the BLK ad SDK: native ad loader.
 */
public class NativeAd extends BlkAd {
    private final NativeAdLoadListener listener;

    public NativeAd(AdRequest request, NativeAdLoadListener listener) {
        super(request);
        this.listener = listener;
    }

    @Override
    protected void onLoadError(AdError error) { listener.onAdError(error); }

    @Override
    protected void onLoaded() { listener.onAdLoad(Collections.singletonList(new NativeAdData(request))); }
}
