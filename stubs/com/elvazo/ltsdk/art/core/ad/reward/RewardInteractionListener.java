package com.elvazo.ltsdk.art.core.ad.reward;

import com.elvazo.ltsdk.art.core.loader.InteractionListener;

import java.util.Map;

/**
 * Stand-in for the MeiShu ad SDK: reward video events.
 */
public interface RewardInteractionListener extends InteractionListener {
    void onReward(Map extraInfo);
}
