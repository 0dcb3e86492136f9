package com.elvazo.ltsdk.art.core.loader;

import com.elvazo.ltsdk.art.core.utils.AdError;

/**
 * Stand-in for the MeiShu ad SDK: load and render callbacks of its event loaders.
 */
public interface EventLoadListener {
    void onLoadSuccess(Object ad);

    void onLoadFail(AdError error);

    void onRenderSuccess(Object ad);

    void onAdFail(Object ad, AdError error, int code);
}
