package com.elvazo.ltsdk.adapter.imp.windad;

import com.sigmob.windad.WindAds;

/**
 * Ends the Sigmob init once the SDK has started: releases or fails the init adapter's waiting
 * loads.
 */
public final class SigmobAppInfo implements WindAds.OnStartListener {
    public final SigmobInitListener listener;

    public SigmobAppInfo(SigmobInitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStartSuccess() {
        listener.adapter.callInitSuccess();
    }

    @Override
    public void onStartFail(String error) {
        listener.adapter.callInitFail();
    }
}
