/* Stand-in for the Sensors Analytics SDK's device-id switches (not served). */
package com.sensorsdata.analytics.android.sdk.util;

public class SensorsDataUtils {
    private static boolean oaid = true, androidId = true;

    public static void enableOAID(boolean enable) { oaid = enable; }

    public static void enableAndroidId(boolean enable) { androidId = enable; }
}
