package com.elvazo.ltsdk.ta.core;

/**
 * Stand-in for the TuiA (JuTui) ad SDK: an ad request.
 */
public class JuTuiAdSlot {
    public final String slotId;
    public final int adType;
    public final int width;
    public final int height;
    public final int fetchTime;

    private JuTuiAdSlot(Builder b) {
        slotId = b.slotId;
        adType = b.adType;
        width = b.width;
        height = b.height;
        fetchTime = b.fetchTime;
    }

    public static class Builder {
        private String slotId;
        private int adType;
        private int width;
        private int height;
        private int fetchTime;

        public Builder setSlotId(String slotId) { this.slotId = slotId; return this; }

        public Builder setAdType(int adType) { this.adType = adType; return this; }

        public Builder setWidth(int width) { this.width = width; return this; }

        public Builder setHeight(int height) { this.height = height; return this; }

        public Builder setFetchTime(int fetchTime) { this.fetchTime = fetchTime; return this; }

        public JuTuiAdSlot build() { return new JuTuiAdSlot(this); }
    }
}
