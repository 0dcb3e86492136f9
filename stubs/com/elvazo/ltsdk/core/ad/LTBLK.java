package com.elvazo.ltsdk.core.ad;

import android.content.Context;

import com.elvazo.ltsdk.core.blk.api.LTBLKConfig;

import standin.StandInAds;

/**
 * Stand-in for the BLK ad SDK entry: init answers success for an app id, fail without one.
 */
public final class LTBLK {
    private static final LTBLK instance = new LTBLK();
    public boolean personalRecommend;

    public static LTBLK getInstance() { return instance; }

    public void setPersonalRecommend(boolean on) { personalRecommend = on; }

    public void init(Context context, LTBLKConfig config) {
        StandInAds.later(() -> {
            if (config.initCallback == null) {
                return;
            }
            if (config.appId != null && !config.appId.isEmpty()) {
                config.initCallback.onSuccess();
            } else {
                config.initCallback.onFail(-1, "app id empty");
            }
        });
    }
}
