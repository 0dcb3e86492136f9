/*
 * create yields a Request that takes the init config and a reuse flag and delivers a String result
 * through AdCallback.
 */
package com.elvazo.ltadsdk.api.internal;

import com.elvazo.ltadsdk.api.SYAdInitConfig;

import org.jetbrains.annotations.NotNull;

/**
 * Factory for remote ad-config requests.
 */
public interface IAdConfigApiRequest {
    interface Request {
        void request(@NotNull SYAdInitConfig config, boolean reuse, @NotNull AdCallback<String> callback);
    }

    @NotNull Request create();
}
