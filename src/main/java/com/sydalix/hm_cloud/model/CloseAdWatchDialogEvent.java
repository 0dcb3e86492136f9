/*
 * Immutable event carrying one flag, fixed at construction, that records whether the ad watch
 * dialog was closed through its close button.
 */
package com.sydalix.hm_cloud.model;

public final class CloseAdWatchDialogEvent {
    private final boolean closeAdDialogByCloseBtn;

    public CloseAdWatchDialogEvent(boolean closeAdDialogByCloseBtn) {
        this.closeAdDialogByCloseBtn = closeAdDialogByCloseBtn;
    }

    public final boolean getCloseAdDialogByCloseBtn() {
        return closeAdDialogByCloseBtn;
    }
}
