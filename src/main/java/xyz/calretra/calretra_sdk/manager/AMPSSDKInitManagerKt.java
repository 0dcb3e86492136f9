/*
 * Shares one main-looper Handler, so work posted to it runs on the main thread.
 */
package xyz.calretra.calretra_sdk.manager;

import android.os.Handler;
import android.os.Looper;

import org.jetbrains.annotations.NotNull;

public final class AMPSSDKInitManagerKt {
    @NotNull
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
}
