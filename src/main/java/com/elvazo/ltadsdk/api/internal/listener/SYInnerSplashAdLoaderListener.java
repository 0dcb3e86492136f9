/*
 * Callback for loading a splash ad: gets the loaded SYSplashAd on success, or an AdError on
 * failure.
 */
package com.elvazo.ltadsdk.api.internal.listener;

import com.elvazo.ltadsdk.api.ad.AdError;
import com.elvazo.ltadsdk.api.ad.SYSplashAd;

import org.jetbrains.annotations.NotNull;

public interface SYInnerSplashAdLoaderListener {
    void onSplashLoadSuccess(@NotNull SYSplashAd splashAd);

    void onSplashLoadFail(@NotNull AdError adError);
}
