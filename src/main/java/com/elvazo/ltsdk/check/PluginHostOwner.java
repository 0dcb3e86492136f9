package com.elvazo.ltsdk.check;

import com.elvazo.ltsdk.utils.AppContext;

/**
 * Checks that the SDK runs inside an app; returns the failure text, or null when init may go on.
 */
public final class PluginHostOwner {
    private PluginHostOwner() {
    }

    public static String check() {
        if (AppContext.context == null || AppContext.context.getPackageName() == null) {
            return "host app not found";
        }
        return null;
    }
}
