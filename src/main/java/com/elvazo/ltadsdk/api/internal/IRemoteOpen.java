/*
 * Opens a URL, or in one openOnly variant a JSON object, from a Context or an Activity, with an
 * embed flag and an optional extra map. The open variants also report a Boolean result through
 * AdCallback, while openOnly only returns its boolean.
 */
package com.elvazo.ltadsdk.api.internal;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public interface IRemoteOpen {
    boolean open(@NotNull Context context, @NotNull String url, boolean embed,
                 @NotNull AdCallback<Boolean> callback);

    boolean open(@NotNull Context context, @NotNull String url, boolean embed,
                 @Nullable Map<String, Object> context2, @NotNull AdCallback<Boolean> callback);

    boolean openOnly(@NotNull Activity activity, @NotNull String url, boolean embed,
                     @Nullable Map<String, Object> context);

    boolean openOnly(@NotNull Activity activity, @NotNull JSONObject json, boolean embed,
                     @Nullable Map<String, Object> context);
}
