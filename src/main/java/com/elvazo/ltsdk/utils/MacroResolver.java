package com.elvazo.ltsdk.utils;

import com.elvazo.ltsdk.core.report.SlotPolicy;

/**
 * Fills the event-time macros of a tracking URL: __TS__ (milliseconds) and __TS_S__ (seconds).
 */
public final class MacroResolver {
    private MacroResolver() {
    }

    public static String replaceMacros(String url, SlotPolicy stats) {
        if (url == null || stats == null) {
            return url;
        }
        return url.replace("__TS_S__", String.valueOf(stats.eventTimeSeconds))
                .replace("__TS__", String.valueOf(stats.eventTimeMillis));
    }
}
