package com.elvazo.ltsdk.art.core.ad.banner;

import com.elvazo.ltsdk.art.core.loader.EventLoadListener;

/**
 * Stand-in for the MeiShu ad SDK: load callbacks.
 */
public interface BannerAdLoadListener extends EventLoadListener {
}
