package com.sy.adsdk.api.internal.listener;

import com.sy.adsdk.api.ad.AdError;
import com.sy.adsdk.api.ad.SYFeedExpressAd;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Internal feed load result; success delivers a non-null list of ads.
 */
public interface SYInnerFeedExpressAdLoaderListener {
    void onFeedLoadSuccess(@NotNull List<SYFeedExpressAd> adList);

    void onFeedLoadFail(@NotNull AdError adError);
}
