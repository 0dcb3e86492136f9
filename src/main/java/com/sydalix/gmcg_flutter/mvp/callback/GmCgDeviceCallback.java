/*
 * Receives the loaded device list, which is declared non-null and so may be empty.
 */
package com.sydalix.gmcg_flutter.mvp.callback;

import com.tencent.gamematrix.gmcg.api.model.GmCgDeviceInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface GmCgDeviceCallback {
    void onDevicesLoaded(@NotNull List<GmCgDeviceInfo> devices);
}
