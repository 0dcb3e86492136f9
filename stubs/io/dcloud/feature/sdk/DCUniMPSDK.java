/* Stand-in for the uni-app mini-program SDK (not served; a host for mini programs): only the members the app calls. */
package io.dcloud.feature.sdk;

import android.content.Context;
import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IUniMP;
import org.json.JSONObject;

/** No mini-program runtime: init succeeds, no mini program is installed, and opening one fails. */
public class DCUniMPSDK {
    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();
    private boolean initialized;

    public static DCUniMPSDK getInstance() { return INSTANCE; }

    public void initialize(Context context, DCSDKInitConfig config, IDCUniMPPreInitCallback callback) {
        initialized = true;
        callback.onInitFinished(true);
    }

    public boolean isInitialize() { return initialized; }

    /** The installed version of a mini program; null when it is not installed. */
    public JSONObject getAppVersionInfo(String appId) { return null; }

    public IUniMP openUniMP(Context context, String appId) throws Exception {
        throw new Exception("mini program " + appId + " is not installed");
    }
}
