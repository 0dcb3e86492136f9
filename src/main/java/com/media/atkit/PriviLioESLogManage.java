package com.media.atkit;

import android.content.Context;

import com.media.atkit.beans.IpConf;
import com.media.atkit.utils.LogUtils;

import java.util.Map;

/**
 * The SDK's event log. Each event is written to the SDK log with the session's address, if known.
 */
public class PriviLioESLogManage {
    private static final PriviLioESLogManage INSTANCE = new PriviLioESLogManage();
    private IpConf ipConf;

    public static PriviLioESLogManage getInstance() {
        return INSTANCE;
    }

    public PriviLioESLogManage init(Context context) {
        return this;
    }

    public void setIpConf(IpConf ipConf) {
        this.ipConf = ipConf;
    }

    public void send(Map<String, Object> event) {
        LogUtils.d("event", event, ipConf == null ? "" : ipConf.ip);
    }
}
