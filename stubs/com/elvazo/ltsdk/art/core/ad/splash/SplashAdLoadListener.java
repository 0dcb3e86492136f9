package com.elvazo.ltsdk.art.core.ad.splash;

import com.elvazo.ltsdk.art.core.loader.EventLoadListener;

/**
 * Stand-in for the MeiShu ad SDK: load callbacks.
 */
public interface SplashAdLoadListener extends EventLoadListener {
}
