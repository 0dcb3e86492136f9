/* Stand-in for the Douyin open SDK (a sign-in and share service, not served): only the members the app calls. */
package com.bytedance.sdk.open.aweme.init;

import android.content.Context;
import com.bytedance.sdk.open.aweme.core.image.IOpenImageService;
import com.bytedance.sdk.open.aweme.core.net.IOpenNetworkService;

public class DouYinOpenSDKConfig {
    public Context context;
    public String clientKey;
    public IOpenNetworkService networkService;
    public IOpenImageService imageService;
    public boolean autoStartTracker;

    public static class Builder {
        private final DouYinOpenSDKConfig config = new DouYinOpenSDKConfig();

        public Builder context(Context v) { config.context = v; return this; }
        public Builder clientKey(String v) { config.clientKey = v; return this; }
        public Builder networkService(IOpenNetworkService v) { config.networkService = v; return this; }
        public Builder imageService(IOpenImageService v) { config.imageService = v; return this; }
        public Builder autoStartTracker(boolean v) { config.autoStartTracker = v; return this; }
        public DouYinOpenSDKConfig build() { return config; }
    }
}
