package com.elvazo.ltsdk.gt;

import android.content.Context;

import com.elvazo.ltsdk.gt.api.AdGainSdkConfig;

import standin.StandInAds;

/**
 * Stand-in for the AdGain ad SDK entry: init answers success for any app id, fail without one.
 */
public final class LtmbGtSdk {
    private static final LtmbGtSdk instance = new LtmbGtSdk();
    public boolean personalized;
    public boolean initialized;

    public static LtmbGtSdk getInstance() {
        return instance;
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        personalized = on;
    }

    public void init(Context context, AdGainSdkConfig config) {
        StandInAds.later(() -> {
            initialized = config.appId != null && !config.appId.isEmpty();
            if (config.initCallback == null) {
                return;
            }
            if (initialized) {
                config.initCallback.onSuccess();
            } else {
                config.initCallback.onFail(-1, "app id empty");
            }
        });
    }
}
