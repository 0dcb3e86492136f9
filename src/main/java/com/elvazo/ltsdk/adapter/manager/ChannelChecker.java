package com.elvazo.ltsdk.adapter.manager;

import com.elvazo.ltsdk.adapter.base.AdChannel;

/**
 * A channel is available when its network SDK is linked into the app.
 */
public final class ChannelChecker {
    public final AdChannel channel;
    public final String sdkName;

    public ChannelChecker(AdChannel channel, String sdkName) {
        this.channel = channel;
        this.sdkName = sdkName;
    }

    public boolean isAvailable() {
        if (sdkName == null) {
            return false;
        }
        try {
            Class.forName(sdkName);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
