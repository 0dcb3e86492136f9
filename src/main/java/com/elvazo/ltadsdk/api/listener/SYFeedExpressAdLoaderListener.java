/*
 * Callback for a feed express ad load: it receives the list of SYFeedExpressAd on success, or an
 * AdError on failure.
 */
package com.elvazo.ltadsdk.api.listener;

import com.elvazo.ltadsdk.api.ad.AdError;
import com.elvazo.ltadsdk.api.ad.SYFeedExpressAd;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface SYFeedExpressAdLoaderListener {
    void onFeedLoadSuccess(@NotNull List<SYFeedExpressAd> adList);

    void onFeedLoadFail(@NotNull AdError adError);
}
