package com.elvazo.ltsdk.core.load.slot;

import com.elvazo.ltsdk.adapter.base.AdMaterial;

/**
 * A loaded ad of any type, as the mediation and the app see it.
 */
public interface LTBaseAd extends AdMaterial {
    double getEcpm();

    double getMinEcpm();

    double getMaxEcpm();

    double getDefaultEcpm();

    double getFloorEcpm();

    double getBiddingEcpm();

    boolean isReady();

    boolean isExpired();

    boolean isDestroy();

    void destroy();

    boolean isClientBidding();

    void setBidToken(String token);

    void requestBiddingSuccess();

    void reportBiddingSuccess(double secondEcpm, double myEcpm);

    void reportBiddingLoss(double winEcpm, String lossReason);

    @Override
    default double getPrice() {
        return getEcpm();
    }

    @Override
    default String getSourceName() {
        return getClass().getSimpleName();
    }

    @Override
    default String getSourceId() {
        return getClass().getName();
    }

    @Override
    default int getBidType() {
        return isClientBidding() ? 1 : 0;
    }

    @Override
    default double getFloorPrice() {
        return getFloorEcpm();
    }
}
