/*
 * Key layouts by how many directions they allow: two (horizontal or vertical), four (straight or
 * turned 45 degrees) or eight; getEntries returns the cached constant list.
 */
package com.sydalix.hm_cloud.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * 方向键模式
 * DIRECTION_2，水平，垂直
 * DIRECTION_4：正四方向，侧四方向
 * DIRECTION_8：四方向 ＋ 四角
 */
public enum DirectionMode {
    DIRECTION_2_HORIZONTAL,
    DIRECTION_2_VERTICAL,
    DIRECTION_4_ROTATE_0,
    DIRECTION_4_ROTATE_45,
    DIRECTION_8;

    private static final EnumEntries<DirectionMode> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<DirectionMode> getEntries() {
        return $ENTRIES;
    }
}
