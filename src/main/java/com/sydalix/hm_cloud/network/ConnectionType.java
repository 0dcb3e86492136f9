/*
 * Connection kinds returned by NetworkState.getConnectionType, one for each connected NetworkState
 * value; getEntries returns the cached constant list.
 */
package com.sydalix.hm_cloud.network;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ConnectionType {
    WIFI,
    MOBILE,
    ETHERNET,
    OTHER;

    private static final EnumEntries<ConnectionType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ConnectionType> getEntries() {
        return $ENTRIES;
    }
}
