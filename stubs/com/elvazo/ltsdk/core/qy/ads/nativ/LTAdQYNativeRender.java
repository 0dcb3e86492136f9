package com.elvazo.ltsdk.core.qy.ads.nativ;

import android.app.Activity;

import com.elvazo.ltsdk.core.qy.ads.LTAdQYAd;
import com.elvazo.ltsdk.core.qy.ads.LTAdQYError;

import java.util.Collections;

/**
 * Stand-in for the QingYun ad SDK: self-render native loader.
 */
public class LTAdQYNativeRender extends LTAdQYAd {
    private final LTAdQYNativeLoadListener listener;

    public LTAdQYNativeRender(Activity activity, String id, LTAdQYNativeLoadListener listener) {
        super(activity, id);
        this.listener = listener;
    }

    public void loadFeedAD() { load(); }

    @Override
    protected void onFailed(LTAdQYError error) { listener.onFailed(error); }

    @Override
    protected void onLoaded() { listener.onADLoaded(Collections.singletonList(new LTAdQYNativeRenderData(id, ecpm))); }
}
