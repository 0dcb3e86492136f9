/* Stand-in for the GmCg cloud-game SDK (a private SDK, not served): only the members the app calls. */
package com.tencent.gamematrix.gmcg.api.model;

public class GmCgSessionCfg {
    public boolean pinchFace;
    public boolean adaptiveStreamQuality;
    public int featSwitchForLocalImeInput;
    public int gameScreenOrientation;
    public boolean clipboard;
    public boolean keepSession;
    public int noTouchEventTimeSeconds;
    public boolean customLoadingView;
    public boolean viewConfigCallback;
    public boolean cloudAppMonitor;

    public static class Builder {
        private final GmCgSessionCfg cfg = new GmCgSessionCfg();

        public Builder enablePinchFace(boolean enable) { cfg.pinchFace = enable; return this; }

        public Builder enableAdaptiveStreamQuality(boolean enable) { cfg.adaptiveStreamQuality = enable; return this; }

        public Builder setFeatSwitchForLocalImeInput(int value) { cfg.featSwitchForLocalImeInput = value; return this; }

        public Builder setGameScreenOrientation(int orientation) { cfg.gameScreenOrientation = orientation; return this; }

        public Builder enableClipboard(boolean enable) { cfg.clipboard = enable; return this; }

        public Builder enableKeepSession(boolean enable) { cfg.keepSession = enable; return this; }

        public Builder setNoTouchEventTimeSeconds(int seconds) { cfg.noTouchEventTimeSeconds = seconds; return this; }

        public Builder useCustomLoadingView(boolean use) { cfg.customLoadingView = use; return this; }

        public Builder enableViewConfigCallback(boolean enable) { cfg.viewConfigCallback = enable; return this; }

        public Builder enableCloudAppMonitor(boolean enable) { cfg.cloudAppMonitor = enable; return this; }

        public GmCgSessionCfg build() { return cfg; }
    }
}
