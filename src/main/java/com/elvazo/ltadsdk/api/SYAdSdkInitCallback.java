/*
 * Receives the outcome of SYAdSdk.start: either success, or failure with an error code and a
 * non-null message.
 */
package com.elvazo.ltadsdk.api;

import org.jetbrains.annotations.NotNull;

public interface SYAdSdkInitCallback {
    void onSuccess();

    void onFail(int code, @NotNull String message);
}
