/*
 * Callback for a splash ad load: it receives the SYSplashAd on success, or an AdError on failure.
 */
package com.elvazo.ltadsdk.api.listener;

import com.elvazo.ltadsdk.api.ad.AdError;
import com.elvazo.ltadsdk.api.ad.SYSplashAd;

import org.jetbrains.annotations.NotNull;

public interface SYSplashAdLoaderListener {
    void onSplashLoadSuccess(@NotNull SYSplashAd splashAd);

    void onSplashLoadFail(@NotNull AdError adError);
}
