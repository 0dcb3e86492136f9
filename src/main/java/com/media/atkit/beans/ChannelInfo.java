package com.media.atkit.beans;

/**
 * A user's running cloud session (the data of a "userLast" event).
 */
public class ChannelInfo {
    public String playToken;
    public String gameId;

    @Override
    public String toString() {
        return "ChannelInfo{playToken=" + playToken + ", gameId=" + gameId + "}";
    }
}
