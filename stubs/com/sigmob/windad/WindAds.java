package com.sigmob.windad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import standin.StandInAds;

/**
 * Stand-in for the Sigmob (WindAd) SDK entry: init accepts any app id with a key; start ends the
 * SDK's start-up and reports to its listener. Full-screen ads show over the activity init was
 * given, then over the one last resumed in that context's application.
 */
public final class WindAds {
    public interface OnStartListener {
        void onStartSuccess();

        void onStartFail(String error);
    }

    private static final WindAds instance = new WindAds();
    private boolean init;
    private WindAdOptions options;
    private Activity activity;

    public static WindAds sharedAds() { return instance; }

    public boolean isInit() { return init; }

    Activity activity() { return activity; }

    public void init(Context context, WindAdOptions options, OnInitializationListener listener) {
        this.options = options;
        activity = context instanceof Activity ? (Activity) context : null;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle state) { }

            public void onActivityStarted(Activity a) { }

            public void onActivityResumed(Activity a) { activity = a; }

            public void onActivityPaused(Activity a) { }

            public void onActivityStopped(Activity a) { }

            public void onActivitySaveInstanceState(Activity a, Bundle state) { }

            public void onActivityDestroyed(Activity a) { if (activity == a) activity = null; }
        });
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
