package com.elvazo.ltsdk.core.fy.adsdk.lib.model;

/**
 * Stand-in for the FanWei (Ptg) ad SDK: an ad request.
 */
public class AdSlot {
    public final String slotId;
    public final float width;
    public final float height;
    public final PtgAdLoadType loadType;

    private AdSlot(Builder b) {
        slotId = b.slotId;
        width = b.width;
        height = b.height;
        loadType = b.loadType;
    }

    public static class Builder {
        private String slotId;
        private float width;
        private float height;
        private PtgAdLoadType loadType = PtgAdLoadType.UNKNOWN;

        public Builder setPtgSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setExpressViewAcceptedDpSize(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAdLoadType(PtgAdLoadType loadType) {
            this.loadType = loadType;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
