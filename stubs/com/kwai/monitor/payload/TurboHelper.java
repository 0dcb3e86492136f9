/* Stand-in for the Kuaishou channel reader (not served): the manifest's CHANNEL_NAME meta-data, "" when none. */
package com.kwai.monitor.payload;

import android.content.Context;

public class TurboHelper {
    public static String getChannel(Context context) {
        return com.bytedance.hume.readapk.HumeSDK.e(context);
    }
}
