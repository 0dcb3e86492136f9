/* Stand-in for the ByteDance AppLog SDK's init config (not served). */
package com.bytedance.applog;

public class InitConfig {
    public final String appId;
    public final String channel;
    private UriConfig uriConfig;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    /** uri config */
    public void d2(UriConfig config) { uriConfig = config; }

    public UriConfig getUriConfig() { return uriConfig; }

    public void T0(boolean v) { }
    public void S0(boolean v) { }
    public void x1(boolean v) { }
    public void Y1(int v) { }
}
