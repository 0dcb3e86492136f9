package com.elvazo.ltsdk.art.core.ad.interstitial;

import com.elvazo.ltsdk.art.core.loader.EventLoadListener;

/**
 * Stand-in for the MeiShu ad SDK: load callbacks.
 */
public interface InterstitialAdLoadListener extends EventLoadListener {
}
