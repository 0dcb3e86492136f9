/*
 * Declares ways to open a destination given as a URL string or a JSONObject. open takes a Context
 * and reports through an AdCallback of Boolean. openOnly needs an Activity and takes no callback.
 * Every method returns a boolean and takes a needPostFeedback flag. Three of the four also accept
 * an optional extras map.
 */
package com.sy.adsdk.api.internal;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * 远程服务定义
 */
public interface IRemoteOpen {
    boolean open(@NotNull Context context, @NotNull String destUrl, boolean needPostFeedback, @NotNull AdCallback<Boolean> callback);

    boolean open(@NotNull Context context, @NotNull String destUrl, boolean needPostFeedback, @Nullable Map<String, Object> extras, @NotNull AdCallback<Boolean> callback);

    boolean openOnly(@NotNull Activity activity, @NotNull String destUrl, boolean needPostFeedback, @Nullable Map<String, Object> extras);

    boolean openOnly(@NotNull Activity activity, @NotNull JSONObject jsonObject, boolean needPostFeedback, @Nullable Map<String, Object> extras);
}
