package com.elvazo.ltsdk.core.load.slot;

import java.util.HashMap;
import java.util.Map;

/**
 * An ad request: the app's slot id and size, and per channel the network's ad id and tag.
 */
public final class LTAdSlot {
    private final Builder builder;

    private LTAdSlot(Builder builder) {
        this.builder = builder;
    }

    public Builder getBuilder() {
        return builder;
    }

    /**
     * A copy whose builder can be changed without touching this slot.
     */
    public LTAdSlot copyInstance() {
        Builder b = new Builder();
        b.adId = builder.adId;
        b.adCount = builder.adCount;
        b.width = builder.width;
        b.height = builder.height;
        b.adType = builder.adType;
        b.timeout = builder.timeout;
        b.userId = builder.userId;
        b.ext = new HashMap<>(builder.ext);
        b.mediaNetworkAdId = builder.mediaNetworkAdId;
        b.tag = builder.tag;
        return new LTAdSlot(b);
    }

    public static final class Builder {
        private String adId;
        private int adCount = 1;
        private int width;
        private int height;
        private String adType;
        private long timeout = 5000;
        private String userId;
        private Map<String, Object> ext = new HashMap<>();
        private String mediaNetworkAdId;
        private String tag;

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setRequestAdSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAdType(String adType) {
            this.adType = adType;
            return this;
        }

        public LTAdSlot build() {
            return new LTAdSlot(this);
        }

        public String getAdId() {
            return adId;
        }

        public int getAdCount() {
            return adCount;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public String getAdType() {
            return adType;
        }

        public long getTimeout() {
            return timeout;
        }

        public String getUserId() {
            return userId;
        }

        public Map<String, Object> getExt() {
            return ext;
        }

        public String getMediaNetworkAdId() {
            return mediaNetworkAdId;
        }

        public void setMediaNetworkAdId(String mediaNetworkAdId) {
            this.mediaNetworkAdId = mediaNetworkAdId;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
