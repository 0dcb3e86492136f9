package com.elvazo.ltsdk.art.core.ad.recycler;

/**
 * Stand-in for the MeiShu ad SDK: events of an express feed ad.
 */
public interface FeedExpressAdInteractionListener extends FeedInteractionListener {
    void onRenderError(int viewType, String errorMsg);

    void onRenderSuccess();
}
