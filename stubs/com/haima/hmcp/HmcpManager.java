/* Stand-in for the Haima cloud-game SDK (com.haima.hmcp, not served by the registries here): no cloud session; only the members the app calls. */
package com.haima.hmcp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.haima.hmcp.listeners.OnInitCallBackListener;

/** Checks the init parameters and answers init; there is no session behind it. */
public class HmcpManager {
    public static final String ACCESS_KEY_ID = "accessKeyId";
    public static final String CHANNEL_ID = "channelId";
    private static final HmcpManager INSTANCE = new HmcpManager();
    private boolean initialized;

    public static HmcpManager getInstance() {
        return INSTANCE;
    }

    public void init(Bundle params, Context context, OnInitCallBackListener listener, boolean isTest) {
        if (TextUtils.isEmpty(params.getString(CHANNEL_ID))) {
            listener.fail("channelId missing");
            return;
        }
        initialized = true;
        listener.success();
    }

    public String getSdkVersion() {
        return initialized ? "local-1.0" : "";
    }
}
