package com.elvazo.ltsdk.dev.sm.oaid;

import android.app.Application;
import android.content.Context;

import com.elvazo.ltsdk.utils.kv.sql.KvStore;

/**
 * Device OAID lookup. No OAID provider is linked into this build, so the id is the one the app
 * handed in (LTAdDeviceManager), or empty.
 */
public final class DeviceIdentifier {
    private DeviceIdentifier() {
    }

    public static void register(Application application, boolean debug, IRegisterCallback callback) {
        if (callback != null) {
            callback.onComplete(getOAID(application), null);
        }
    }

    public static String getOAID(Context context) {
        return KvStore.getInstance().getString("oaid", "");
    }
}
