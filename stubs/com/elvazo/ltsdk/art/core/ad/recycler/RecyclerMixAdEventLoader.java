package com.elvazo.ltsdk.art.core.ad.recycler;

import android.content.Context;

import com.elvazo.ltsdk.art.core.ad.LtAdSlot;
import com.elvazo.ltsdk.art.core.utils.AdError;

import java.util.Collections;

import standin.StandInAds;

/**
 * Stand-in for the MeiShu ad SDK: the feed loader; it answers self-render feed ads.
 */
public class RecyclerMixAdEventLoader {
    private final LtAdSlot slot;
    private final RecyclerAdLoadListener listener;

    public RecyclerMixAdEventLoader(Context context, LtAdSlot slot, RecyclerAdLoadListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        StandInAds.later(() -> {
            if (!StandInAds.has(slot.pid)) {
                listener.onLoadFail(new AdError(80001, "no fill"));
                return;
            }
            listener.onLoadedSuccess(Collections.singletonList(new RecyclerAdData(slot, false)));
        });
    }
}
