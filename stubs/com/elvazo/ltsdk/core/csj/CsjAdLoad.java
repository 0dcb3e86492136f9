package com.elvazo.ltsdk.core.csj;

import android.content.Context;
import android.view.View;

import standin.StandInAds;

/**
 * Stand-in for the Csj (Pangle) ad wrappers: load of one ad for a code id, answered from the ads
 * booked in StandInAds, and the ad's view.
 */
public abstract class CsjAdLoad {
    protected final Context context;
    protected final String codeId;
    protected final int width;
    protected final int height;
    protected boolean loaded;
    protected boolean destroyed;

    protected CsjAdLoad(Context context, String codeId, int width, int height) {
        this.context = context;
        this.codeId = codeId;
        this.width = width;
        this.height = height;
    }

    protected final void load() {
        StandInAds.later(() -> {
            if (!StandInAds.has(codeId)) {
                onLoadFail(20001, "no fill");
                return;
            }
            loaded = true;
            onLoaded();
        });
    }

    protected abstract void onLoaded();

    protected abstract void onLoadFail(int code, String msg);

    protected final View adView(Context c, StandInAds.Events events) {
        return StandInAds.view(c, codeId, width, height, events);
    }

    public boolean isReady() {
        return loaded && !destroyed;
    }

    public void destroy() {
        destroyed = true;
    }
}
