/* Stand-in for Huawei HMS push messaging (not served): the notification switch the app sets, kept per app. */
package com.huawei.hms.push;

import android.content.Context;
import com.huawei.hmf.tasks.Task;

public class HmsMessaging {
    private final Context context;

    private HmsMessaging(Context context) { this.context = context.getApplicationContext(); }

    public static HmsMessaging getInstance(Context context) { return new HmsMessaging(context); }

    public Task<Void> turnOnPush() { return set(true); }

    public Task<Void> turnOffPush() { return set(false); }

    /** Whether the push service shows this app's notifications. */
    public boolean isTurnedOn() {
        return context.getSharedPreferences("hms_push_standin", Context.MODE_PRIVATE).getBoolean("on", true);
    }

    private Task<Void> set(boolean on) {
        boolean ok = context.getSharedPreferences("hms_push_standin", Context.MODE_PRIVATE).edit().putBoolean("on", on).commit();
        return new Task<>(ok, null);
    }
}
