/*
 * Lists the two native ad kinds, each tied to a fixed integer that getValue returns.
 */
package xyz.calretra.calretra_sdk.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * 原生广告类型
 */
public enum NativeType {
    NATIVE(0),
    UNIFIED(1);

    /**
     * Built once from values(), so getEntries hands back the same read-only list on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    NativeType(final int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    @NotNull
    public static EnumEntries<NativeType> getEntries() {
        return $ENTRIES;
    }
}
