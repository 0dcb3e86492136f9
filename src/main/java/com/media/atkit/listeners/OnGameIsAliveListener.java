package com.media.atkit.listeners;

import com.media.atkit.beans.ChannelInfo;

/**
 * Answer to checkPlayingGame: the user's running session, or null when there is none.
 */
public interface OnGameIsAliveListener {
    void fail(String errorMessage);

    void success(ChannelInfo channelInfo);
}
