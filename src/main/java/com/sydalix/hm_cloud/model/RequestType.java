/*
 * Three request kinds, in this ordinal order: control, joining a game, and team collection;
 * getEntries exposes them as a cached Kotlin EnumEntries list.
 */
package com.sydalix.hm_cloud.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * 请求类型，是控制权请求，还是进入游戏的请求，还是群队的请求
 */
public enum RequestType {
    CONTROL_REQUEST,
    JOIN_GAME_REQUEST,
    TEAMMATE_COLLECTION_REQUEST;//群队请求

    private static final EnumEntries<RequestType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<RequestType> getEntries() {
        return $ENTRIES;
    }
}
