/* Stand-in for the uni-app mini-program SDK (not served; a host for mini programs): only the members the app calls. */
package io.dcloud.feature.sdk;

public class DCSDKInitConfig {
    public boolean enableBackground, capsule;

    public static class Builder {
        private final DCSDKInitConfig config = new DCSDKInitConfig();

        public Builder setEnableBackground(boolean v) { config.enableBackground = v; return this; }
        public Builder setCapsule(boolean v) { config.capsule = v; return this; }
        public DCSDKInitConfig build() { return config; }
    }
}
