/*
 * Four hooks that report media load, receipt, show and click, each with a map of details that may
 * be null.
 */
package com.elvazo.ltadsdk.api.ad;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

public interface SYAdCallable {
    void onMediaLoadAd(@Nullable Map<String, Object> info);

    void onMediaReceiveAd(@Nullable Map<String, Object> info);

    void onMediaReceiveAdShow(@Nullable Map<String, Object> info);

    void onMediaReceiveAdClick(@Nullable Map<String, Object> info);
}
