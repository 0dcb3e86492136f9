package com.elvazo.ltsdk.art.core.ad.recycler;

/**
 * Stand-in for the MeiShu ad SDK: events of a bound feed ad.
 */
public interface FeedInteractionListener {
    void onAdClicked();

    void onAdClosed();

    void onAdExposure();
}
