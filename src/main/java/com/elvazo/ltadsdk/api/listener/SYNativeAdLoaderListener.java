/*
 * Callback for a native ad load: it receives the list of SYNativeAd on success, or an AdError on
 * failure.
 */
package com.elvazo.ltadsdk.api.listener;

import com.elvazo.ltadsdk.api.ad.AdError;
import com.elvazo.ltadsdk.api.ad.SYNativeAd;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface SYNativeAdLoaderListener {
    void onNativeLoadSuccess(@NotNull List<SYNativeAd> nativeAdList);

    void onNativeLoadFail(@NotNull AdError adError);
}
