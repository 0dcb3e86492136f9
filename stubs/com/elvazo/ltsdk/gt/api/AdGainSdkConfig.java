package com.elvazo.ltsdk.gt.api;

/**
 * Stand-in for the AdGain ad SDK: init settings and the init callback.
 */
public class AdGainSdkConfig {
    public interface InitCallback {
        void onSuccess();

        void onFail(int code, String message);
    }

    public final String appId;
    public final boolean showLog;
    public final InitCallback initCallback;

    private AdGainSdkConfig(Builder b) {
        appId = b.appId;
        showLog = b.showLog;
        initCallback = b.initCallback;
    }

    public static class Builder {
        private String appId;
        private boolean showLog;
        private InitCallback initCallback;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder showLog(boolean showLog) {
            this.showLog = showLog;
            return this;
        }

        public Builder setInitCallback(InitCallback initCallback) {
            this.initCallback = initCallback;
            return this;
        }

        public AdGainSdkConfig build() {
            return new AdGainSdkConfig(this);
        }
    }
}
