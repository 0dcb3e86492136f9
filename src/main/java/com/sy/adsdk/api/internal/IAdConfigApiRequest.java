/*
 * A factory whose create() returns a Request. The Request takes an init config and a debug-log
 * flag and delivers a String result through an AdCallback.
 */
package com.sy.adsdk.api.internal;

import com.sy.adsdk.api.SYAdInitConfig;

import org.jetbrains.annotations.NotNull;

public interface IAdConfigApiRequest {
    public interface Request {
        void request(@NotNull SYAdInitConfig config, boolean showDebugLog, @NotNull AdCallback<String> callback);
    }

    @NotNull
    Request create();
}
