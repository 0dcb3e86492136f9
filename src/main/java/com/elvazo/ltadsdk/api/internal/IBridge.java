/*
 * Dispatches by an int method id with optional arguments. returnType fixes T, and the result may
 * be null.
 */
package com.elvazo.ltadsdk.api.internal;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Bridge to plugin modules.
 */
public interface IBridge {
    @Nullable <T> T call(int method, @Nullable Map<String, Object> args, @NotNull Class<T> returnType);
}
