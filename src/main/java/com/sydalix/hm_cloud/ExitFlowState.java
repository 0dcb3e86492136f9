/*
 * Enumerates five exit-flow states in declaration order, and getEntries exposes them as a Kotlin
 * EnumEntries list built once from values().
 */
package com.sydalix.hm_cloud;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ExitFlowState {

    IDLE,

    DIALOG_FLOW,

    EXTERNAL_PAYMENT,

    QR_CODE_PAGE,

    EXITING;

    private static final EnumEntries<ExitFlowState> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ExitFlowState> getEntries() {
        return ENTRIES;
    }
}
