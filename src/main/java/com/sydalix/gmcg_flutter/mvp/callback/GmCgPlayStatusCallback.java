/*
 * Receives play-session events: status changes with optional data, errors, login requests
 * identified by a message id, and performance updates.
 */
package com.sydalix.gmcg_flutter.mvp.callback;

import com.tencent.gamematrix.gmcg.api.GmCgError;
import com.tencent.gamematrix.gmcg.api.GmCgPlayStatus;
import com.tencent.gamematrix.gmcg.api.model.GmCgPlayPerfInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface GmCgPlayStatusCallback {

    void onPlayStatusChanged(@NotNull GmCgPlayStatus status, @Nullable Object data);

    void onGmCgPlayError(@NotNull GmCgError error);

    void onGmCgPlayDcEventLoginRequest(int errMsgId);

    void onGmCgPlayPerfUpdate(@NotNull GmCgPlayPerfInfo info);

}
