package com.elvazo.ltsdk.core.kat.sdk;

/**
 * Stand-in for the ShangTui (Ltmb) ad SDK: an ad request.
 */
public class AdLoadParams {
    public final String sposId;
    public final int width;
    public final int height;
    public final int loadTimeOut;
    public final boolean mute;
    public final boolean shakeButton;

    private AdLoadParams(Builder b) {
        sposId = b.sposId;
        width = b.width;
        height = b.height;
        loadTimeOut = b.loadTimeOut;
        mute = b.mute;
        shakeButton = b.shakeButton;
    }

    public static class Builder {
        private String sposId;
        private int width;
        private int height;
        private int loadTimeOut;
        private boolean mute;
        private boolean shakeButton;

        public Builder setSposId(String sposId) { this.sposId = sposId; return this; }

        public Builder setWidth(int width) { this.width = width; return this; }

        public Builder setHeight(int height) { this.height = height; return this; }

        public Builder setLoadTimeOut(int loadTimeOut) { this.loadTimeOut = loadTimeOut; return this; }

        public Builder setMute(boolean mute) { this.mute = mute; return this; }

        public Builder setShakeButton(boolean shakeButton) { this.shakeButton = shakeButton; return this; }

        public AdLoadParams build() { return new AdLoadParams(this); }
    }
}
