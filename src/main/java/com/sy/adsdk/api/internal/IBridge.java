/*
 * One generic entry point: an int method selector and optional named params go in, and a result
 * typed by clz comes back, or null.
 */
package com.sy.adsdk.api.internal;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IBridge {
    @Nullable
    <T> T call(int method, @Nullable Map<String, Object> params, @NotNull Class<T> clz);
}
