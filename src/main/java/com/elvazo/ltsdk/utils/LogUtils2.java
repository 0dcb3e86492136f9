package com.elvazo.ltsdk.utils;

import android.util.Log;

/**
 * SDK debug log with printf-style arguments.
 */
public final class LogUtils2 {
    private LogUtils2() {
    }

    public static void log(String format, Object... args) {
        try {
            Log.d("LTAdSdk-log", "[thread = " + Thread.currentThread().getName() + "] " + String.format(format, args));
        } catch (Exception e) {
            Log.d("LTAdSdk-log", format);
        }
    }
}
