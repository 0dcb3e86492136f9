package com.sy.adsdk.api.internal.listener;

import com.sy.adsdk.api.ad.AdError;
import com.sy.adsdk.api.ad.SYNativeAd;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Internal native load result; success delivers a non-null list of ads.
 */
public interface SYInnerNativeAdLoaderListener {
    void onNativeLoadSuccess(@NotNull List<SYNativeAd> nativeAdList);

    void onNativeLoadFail(@NotNull AdError adError);
}
