package com.elvazo.ltsdk.art.core.ad.reward;

import com.elvazo.ltsdk.art.core.loader.EventLoadListener;

/**
 * Stand-in for the MeiShu ad SDK: load callbacks.
 */
public interface RewardAdLoadListener extends EventLoadListener {
}
