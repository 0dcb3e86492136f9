/*
 * Immutable event carrying an ad interval time that may be null, so readers of getAdIntervalTime
 * must handle the absent case.
 */
package com.sydalix.hm_cloud.model;

import org.jetbrains.annotations.Nullable;

public final class ShowAdWatchDialogEvent {
    @Nullable
    private final Integer adIntervalTime;

    public ShowAdWatchDialogEvent(@Nullable Integer adIntervalTime) {
        this.adIntervalTime = adIntervalTime;
    }

    @Nullable
    public final Integer getAdIntervalTime() {
        return adIntervalTime;
    }
}
