package com.elvazo.ltsdk.art.core.ad;

/**
 * Stand-in for the MeiShu ad SDK: an ad request.
 */
public class LtAdSlot {
    public final String pid;
    public final int fetchCount;
    public final int width;
    public final int height;

    private LtAdSlot(Builder b) {
        pid = b.pid;
        fetchCount = b.fetchCount;
        width = b.width;
        height = b.height;
    }

    public static class Builder {
        private String pid;
        private int fetchCount = 1;
        private int width;
        private int height;

        public Builder setPid(String pid) { this.pid = pid; return this; }

        public Builder setFetchCount(int fetchCount) { this.fetchCount = fetchCount; return this; }

        public Builder setAutoRender(boolean autoRender) { return this; }

        public Builder setWidth(int width) { this.width = width; return this; }

        public Builder setHeight(int height) { this.height = height; return this; }

        public Builder setVideoMute(boolean mute) { return this; }

        public Builder setIsVideoAutoPlay(boolean autoPlay) { return this; }

        public Builder setIsHideSkipBtn(boolean hide) { return this; }

        public LtAdSlot build() { return new LtAdSlot(this); }
    }
}
