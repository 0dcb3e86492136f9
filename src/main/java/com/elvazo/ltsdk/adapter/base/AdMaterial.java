package com.elvazo.ltsdk.adapter.base;

/**
 * What bidding reads from a loaded ad.
 */
public interface AdMaterial {
    double getPrice();

    String getSourceName();

    String getSourceId();

    int getBidType();

    double getFloorPrice();
}
