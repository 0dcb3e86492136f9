/*
 * Handles recycler load results for DrawAdapter. The first ad of a non-empty list becomes
 * owner.adData and its price is reported. An empty or null list, or a load error, fails the load.
 */
package com.elvazo.ltsdk.adapter.imp.ads2;

import com.elvazo.ltsdk.art.core.ad.recycler.RecyclerAdData;
import com.elvazo.ltsdk.art.core.ad.recycler.RecyclerAdLoadListener;
import com.elvazo.ltsdk.art.core.utils.AdError;

import java.util.List;

public final class FeedLoadListener implements RecyclerAdLoadListener {
    public final DrawAdapter owner;

    public FeedLoadListener(DrawAdapter drawAdapter) {
        this.owner = drawAdapter;
    }

    @Override
    public final void onLoadedSuccess(List list) {
        // Only the first ad is used, since the slot asks for one. A null or empty list fails with
        // code 0.
        if (list != null && !list.isEmpty()) {
            RecyclerAdData ad = (RecyclerAdData) list.get(0);
            // Stored before the bid is reported, so the adapter holds the ad when handleBidResult
            // runs.
            owner.adData = ad;
            if (ad.getData() != null) {
                // Missing data or a price that is not positive is reported as 0. For example, a
                // price of 0.0 reports 0 and 3.5 reports 3.5.
                if (ad.getData().getPrice() > 0) {
                    owner.handleBidResult(ad.getData().getPrice(), "");
                } else {
                    owner.handleBidResult(0, "");
                }
            } else {
                owner.handleBidResult(0, "");
            }
        } else {
            owner.handleLoadFail(0, "广告为空");
        }
    }

    @Override
    public final void onLoadFail(AdError error) {
        // When an AdError is present, its code and message are passed on; otherwise the failure
        // uses code 0 and a fixed message.
        if (error != null) {
            owner.handleLoadFail(error.getCode(), error.getMessage());
            return;
        }
        owner.handleLoadFail(0, "ltmb - ms - load error");
    }

}
