package com.elvazo.ltsdk.art.core.ad.recycler;

import com.elvazo.ltsdk.art.core.utils.AdError;

import java.util.List;

/**
 * Stand-in for the MeiShu ad SDK: feed load callbacks.
 */
public interface RecyclerAdLoadListener {
    void onLoadedSuccess(List list);

    void onLoadFail(AdError error);
}
