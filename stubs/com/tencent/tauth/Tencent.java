package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the QQ open SDK (not served by the registries here): only the members the app calls. There is
 * no QQ app to hand a mini program to, so startMiniApp opens nothing and answers -1; it keeps the last mini
 * program it was asked for.
 */
public class Tencent {
    private static String startedMiniApp;
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    /** The user's consent to the SDK's data use; nothing is collected here. */
    public static void setIsPermissionGranted(boolean granted) {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int startMiniApp(Activity activity, String miniAppId, String miniAppPath, String miniAppType) {
        startedMiniApp = miniAppId;
        return -1;
    }

    /** The last mini program an app asked to start (the QQ side). */
    public static String getStartedMiniApp() {
        return startedMiniApp;
    }
}
