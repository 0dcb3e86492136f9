/*
 * Receives the WindAds init result for a SigmobInitAdapter. On success it starts the library with
 * a SigmobAppInfo built from this listener; on failure it reports init failure to the adapter.
 */
package com.elvazo.ltsdk.adapter.imp.windad;

import com.sigmob.windad.OnInitializationListener;
import com.sigmob.windad.WindAds;

public final class SigmobInitListener implements OnInitializationListener {
    public final SigmobInitAdapter adapter;
    public final WindAds ads;

    public SigmobInitListener(SigmobInitAdapter adapter, WindAds ads) {
        this.adapter = adapter;
        this.ads = ads;
    }

    @Override
    public void onInitializationSuccess() {
        ads.start(new SigmobAppInfo(this));
    }

    @Override
    public void onInitializationFail(String s) {
        adapter.callInitFail();
    }

}
