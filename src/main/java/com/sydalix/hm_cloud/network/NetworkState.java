/*
 * Network status with one disconnected value and four connected ones, each connected value tied to
 * one ConnectionType. isConnected and getConnectionType both treat NOT_CONNECTED as the single
 * disconnected case, and getConnectionType returns null for it.
 */
package com.sydalix.hm_cloud.network;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public enum NetworkState {
    NOT_CONNECTED,
    CONNECTED_WIFI,
    CONNECTED_MOBILE,
    CONNECTED_ETHERNET,
    CONNECTED_OTHER;

    private static final EnumEntries<NetworkState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public final boolean isConnected() {
        return this != NOT_CONNECTED;
    }

    @Nullable
    public final ConnectionType getConnectionType() {
        switch (this) {
            case CONNECTED_WIFI:
                return ConnectionType.WIFI;
            case CONNECTED_MOBILE:
                return ConnectionType.MOBILE;
            case CONNECTED_ETHERNET:
                return ConnectionType.ETHERNET;
            case CONNECTED_OTHER:
                return ConnectionType.OTHER;
            case NOT_CONNECTED:
                return null;
            default:
                // Every constant has a case above, so this branch is reached only if a constant is
                // added without a matching case.
                throw new NoWhenBranchMatchedException();
        }
    }

    @NotNull
    public static EnumEntries<NetworkState> getEntries() {
        return $ENTRIES;
    }
}
