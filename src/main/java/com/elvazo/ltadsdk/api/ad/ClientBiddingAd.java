/*
 * Common contract extended by each SY*Ad interface here. It gives an eCPM and ad code id for
 * client-side bidding, validity and destroy for the lifecycle, and win or loss notices with the
 * auction result.
 */
package com.elvazo.ltadsdk.api.ad;

import com.elvazo.ltadsdk.api.AdBidLossInfo;
import com.elvazo.ltadsdk.api.AdBidWinInfo;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Client-side bidding interface for ads. */
public interface ClientBiddingAd {
    int getEcpm();
    @NotNull String getAdCodeId();
    void destroy();
    boolean isValid();

    void notifyBidWin(@NotNull AdBidWinInfo winInfo);
    void notifyBidLoss(@NotNull AdBidLossInfo lossInfo);

    @Nullable Map<String, Object> getExt();
}
