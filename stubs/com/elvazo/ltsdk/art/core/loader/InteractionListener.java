package com.elvazo.ltsdk.art.core.loader;

/**
 * Stand-in for the MeiShu ad SDK: events of a shown ad.
 */
public interface InteractionListener {
    void onAdClicked();

    void onAdClosed();

    void onAdExposure();
}
