package com.elvazo.ltsdk.core.blk.api;

/**
 * Stand-in for the BLK ad SDK: an ad request.
 */
public class AdRequest {
    public final String codeId;
    public final boolean expressAd;
    public final boolean interShowAsDialog;

    private AdRequest(Builder b) {
        codeId = b.codeId;
        expressAd = b.expressAd;
        interShowAsDialog = b.interShowAsDialog;
    }

    public static class Builder {
        private String codeId;
        private boolean expressAd;
        private boolean interShowAsDialog;

        public Builder setCodeId(String codeId) { this.codeId = codeId; return this; }

        public Builder setIsExpressAd(boolean expressAd) { this.expressAd = expressAd; return this; }

        public Builder setInterShowAsDialog(boolean dialog) { this.interShowAsDialog = dialog; return this; }

        public AdRequest build() { return new AdRequest(this); }
    }
}
