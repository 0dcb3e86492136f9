/*
 * Reports the outcome of a token load. The two success methods may throw JSONException, so callers
 * must handle it.
 */
package com.sydalix.gmcg_flutter.mvp.callback;

import com.sydalix.gmcg_flutter.model.GameInfoModel;
import com.sydalix.gmcg_flutter.model.TokenModel;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

public interface LoadTokenCallback {
    void onTokenLoaded(@NotNull TokenModel tokenDTO) throws JSONException;

    void onError(@NotNull String error);

    void onTokenAndGameLoaded(@NotNull TokenModel tokenDTO, @NotNull GameInfoModel gameInfoModel) throws JSONException;
}
