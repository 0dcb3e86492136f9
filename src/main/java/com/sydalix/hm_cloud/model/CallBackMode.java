/*
 * Two callback modes, one for movement and one for state changes; getEntries returns them as a
 * cached Kotlin EnumEntries list in declaration order.
 */
package com.sydalix.hm_cloud.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum CallBackMode {
    CALL_BACK_MODE_MOVE,
    CALL_BACK_MODE_STATE_CHANGE;

    private static final EnumEntries<CallBackMode> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<CallBackMode> getEntries() {
        return $ENTRIES;
    }
}
