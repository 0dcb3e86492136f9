package com.elvazo.ltsdk.gt.api;

import java.util.Map;

/**
 * Stand-in for the AdGain ad SDK: an ad request for one code id.
 */
public class AdRequest {
    public final String codeId;
    public final Map<String, Object> extOption;

    private AdRequest(Builder b) {
        codeId = b.codeId;
        extOption = b.extOption;
    }

    public static class Builder {
        private String codeId;
        private Map<String, Object> extOption;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setExtOption(Map<String, Object> extOption) {
            this.extOption = extOption;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
