/* Stand-in for the GmCg cloud-game SDK (a private SDK, not served): only the members the app calls. */
package com.tencent.gamematrix.gmcg.api.model;

public class GmCgAllocatorCfg {
    public final String pkgName;
    public final long timeoutMs;
    public int gamePlayType;
    public boolean needNewDevice;
    public boolean needColdStartDevice;
    public boolean skipVipRefresh;
    public String bizExtraInfo;
    public int identityProfileType;

    GmCgAllocatorCfg(String pkgName, long timeoutMs) {
        this.pkgName = pkgName;
        this.timeoutMs = timeoutMs;
    }

    public static class Builder {
        private final GmCgAllocatorCfg cfg;

        public Builder(String pkgName, long timeoutMs) { cfg = new GmCgAllocatorCfg(pkgName, timeoutMs); }

        public Builder setGamePlayType(int type) { cfg.gamePlayType = type; return this; }

        public Builder needNewDevice(boolean need) { cfg.needNewDevice = need; return this; }

        public Builder needColdStartDevice(boolean need) { cfg.needColdStartDevice = need; return this; }

        public Builder skipVipRefresh(boolean skip) { cfg.skipVipRefresh = skip; return this; }

        public Builder setBizExtraInfo(String info) { cfg.bizExtraInfo = info; return this; }

        public Builder setIdentityProfileType(int type) { cfg.identityProfileType = type; return this; }

        public GmCgAllocatorCfg build() { return cfg; }
    }
}
