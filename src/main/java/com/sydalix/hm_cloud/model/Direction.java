/*
 * Nine direction values: four straight, four diagonal and a center value, in that ordinal order;
 * getEntries returns them as a cached Kotlin EnumEntries list built once from values().
 */
package com.sydalix.hm_cloud.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum Direction {
    // 左，上，右，下，左上，右上，左下，右下
    DIRECTION_LEFT,
    DIRECTION_UP,
    DIRECTION_RIGHT,
    DIRECTION_DOWN,
    DIRECTION_UP_LEFT,
    DIRECTION_UP_RIGHT,
    DIRECTION_DOWN_LEFT,
    DIRECTION_DOWN_RIGHT,
    DIRECTION_CENTER;

    private static final EnumEntries<Direction> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<Direction> getEntries() {
        return $ENTRIES;
    }
}
