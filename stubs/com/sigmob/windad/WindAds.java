package com.sigmob.windad;

import android.content.Context;

import standin.StandInAds;

/**
 * Stand-in for the Sigmob (WindAd) SDK entry: init accepts any app id with a key; start ends the
 * SDK's start-up and reports to its listener.
 */
public final class WindAds {
    public interface OnStartListener {
        void onStartSuccess();

        void onStartFail(String error);
    }

    private static final WindAds instance = new WindAds();
    private boolean init;
    private WindAdOptions options;

    public static WindAds sharedAds() { return instance; }

    public boolean isInit() { return init; }

    public void init(Context context, WindAdOptions options, OnInitializationListener listener) {
        this.options = options;
        StandInAds.later(() -> {
            init = options.appId != null && !options.appId.isEmpty() && options.appKey != null;
            if (init) {
                listener.onInitializationSuccess();
            } else {
                listener.onInitializationFail("app id or key missing");
            }
        });
    }

    public void start(OnStartListener listener) {
        StandInAds.later(() -> {
            if (init) {
                listener.onStartSuccess();
            } else {
                listener.onStartFail("not initialized");
            }
        });
    }
}
