/*
 * Mirrors IGmCgApi's two callback-based operations as a separate type, which does not extend it.
 */
package com.sydalix.gmcg_flutter.mvp;

import com.sydalix.gmcg_flutter.mvp.callback.GmCgDeviceCallback;
import com.sydalix.gmcg_flutter.mvp.callback.LoadTokenCallback;

import org.jetbrains.annotations.NotNull;

public interface IGmCgRepository {
    void queryDeviceList(@NotNull GmCgDeviceCallback callback);

    void loadToken(@NotNull String model, @NotNull LoadTokenCallback callback);
}
