package com.elvazo.ltadsdk.api.mediation;

import com.elvazo.ltadsdk.api.ad.AdError;
import com.elvazo.ltadsdk.api.ad.ClientBiddingAd;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Adn广告加载结果回调
 */
public interface AdnAdLoaderCallback {
    /**
     * 加载失败
     */
    void onLoadFail(@NotNull AdError adError);

    /**
     * 加载成功
     */
    void onLoadSuccess(@NotNull List<ClientBiddingAd> adList);

    /**
     * 加载成功
     */
    void onLoadSuccess(@NotNull ClientBiddingAd ad);
}
