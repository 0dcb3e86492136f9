package com.elvazo.ltsdk.core.qy.ads.nativ;

import android.app.Activity;

import com.elvazo.ltsdk.core.qy.ads.LTAdQYAd;
import com.elvazo.ltsdk.core.qy.ads.LTAdQYError;

import java.util.Collections;

/**
 * Stand-in for the QingYun ad SDK: express native loader.
 */
public class LTAdQYNativeExpress extends LTAdQYAd {
    private final LTAdQYNativeExpressLoadListener listener;

    public LTAdQYNativeExpress(Activity activity, String id, LTAdQYNativeExpressLoadListener listener) {
        super(activity, id);
        this.listener = listener;
    }

    public void loadExpressAD() { load(); }

    @Override
    protected void onFailed(LTAdQYError error) { listener.onFailed(error); }

    @Override
    protected void onLoaded() { listener.onADLoaded(Collections.singletonList(new LTAdQYNativeExpressData(activity, id, ecpm))); }
}
