/*
 * Contract for one ad-network adapter. It reports an int network type and its SDK version. It is
 * set up and torn down against an Application that may be null. It builds an ad loader for an ad
 * code config, or returns null when it cannot.
 */
package com.elvazo.ltadsdk.api.mediation;

import android.app.Application;

import com.elvazo.ltadsdk.api.SYAdInitConfig;
import com.elvazo.ltadsdk.api.SYAdSdkInitCallback;
import com.elvazo.ltadsdk.api.internal.AdCodeConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Adn平台适配器层
 */
public interface AdnAdapter {
    int getAdnType();

    @NotNull
    String getSdkVersion();

    void init(@Nullable Application application, @NotNull SYAdInitConfig config, @Nullable SYAdSdkInitCallback callback);

    void unInit(@Nullable Application application);

    @Nullable
    AdnBaseAdLoader generateAdLoader(@NotNull AdCodeConfig adCodeConfig);
}
