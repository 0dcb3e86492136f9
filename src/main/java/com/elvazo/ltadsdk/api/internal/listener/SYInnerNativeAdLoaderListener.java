/*
 * Callback for loading native ads: gets the list of loaded SYNativeAd objects on success, or an
 * AdError on failure.
 */
package com.elvazo.ltadsdk.api.internal.listener;

import com.elvazo.ltadsdk.api.ad.AdError;
import com.elvazo.ltadsdk.api.ad.SYNativeAd;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface SYInnerNativeAdLoaderListener {
    void onNativeLoadSuccess(@NotNull List<SYNativeAd> nativeAdList);

    void onNativeLoadFail(@NotNull AdError adError);
}
