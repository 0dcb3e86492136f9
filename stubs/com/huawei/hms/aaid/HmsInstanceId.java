/* Stand-in for Huawei HMS instance ids (not served): a push token made once for this app install and kept. */
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.UUID;

public class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) { this.context = context.getApplicationContext(); }

    public static HmsInstanceId getInstance(Context context) { return new HmsInstanceId(context); }

    public synchronized String getToken(String appId, String scope) {
        SharedPreferences prefs = context.getSharedPreferences("hms_push_standin", Context.MODE_PRIVATE);
        String key = "token_" + appId + "_" + scope;
        String token = prefs.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, token).commit();
        }
        return token;
    }
}
