/* Stand-in for the GmCg cloud-game SDK (a private SDK, not served): only the members the app calls. */
package com.tencent.gamematrix.gmcg.api.model;

public class GmCgGameLauncherCfg {
    public String gameId;
    public int channelType;
    public String gameIcon;
    public String gameName;
    public boolean enableLiveLink;
    public boolean enableLoginLauncher;

    public static class Builder {
        private final GmCgGameLauncherCfg cfg = new GmCgGameLauncherCfg();

        public Builder setGameId(String gameId) { cfg.gameId = gameId; return this; }

        public Builder setChannelType(int channelType) { cfg.channelType = channelType; return this; }

        public Builder setGameIcon(String gameIcon) { cfg.gameIcon = gameIcon; return this; }

        public Builder setGameName(String gameName) { cfg.gameName = gameName; return this; }

        public Builder setEnableLiveLink(boolean enable) { cfg.enableLiveLink = enable; return this; }

        public Builder setEnableLoginLauncher(boolean enable) { cfg.enableLoginLauncher = enable; return this; }

        public GmCgGameLauncherCfg build() { return cfg; }
    }
}
