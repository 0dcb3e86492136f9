package com.elvazo.ltsdk.core.blk.api;

/**
 * Stand-in for the BLK ad SDK: init settings and the init callback.
 */
public class LTBLKConfig {
    public interface InitCallback {
        void onSuccess();

        void onFail(int code, String message);
    }

    public final String appId;
    public final String appSecret;
    public final LTBLKCustomController customController;
    public final InitCallback initCallback;

    private LTBLKConfig(Builder b) {
        appId = b.appId;
        appSecret = b.appSecret;
        customController = b.customController;
        initCallback = b.initCallback;
    }

    public static class Builder {
        private String appId;
        private String appSecret;
        private LTBLKCustomController customController;
        private InitCallback initCallback;

        public Builder appId(String appId) { this.appId = appId; return this; }

        public Builder appSecret(String appSecret) { this.appSecret = appSecret; return this; }

        public Builder useHttps(boolean useHttps) { return this; }

        public Builder showLog(boolean showLog) { return this; }

        public Builder collectCrashInfo(boolean collect) { return this; }

        public Builder customController(LTBLKCustomController controller) { this.customController = controller; return this; }

        public Builder setInitCallback(InitCallback callback) { this.initCallback = callback; return this; }

        public LTBLKConfig build() { return new LTBLKConfig(this); }
    }
}
