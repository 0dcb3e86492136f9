package com.elvazo.ltsdk.utils;

import android.content.Context;

/**
 * The application context the SDK keeps from LTAdSdk.init.
 */
public final class AppContext {
    public static Context context;

    private AppContext() {
    }
}
