package com.elvazo.ltsdk.check;

import android.content.Context;

import com.elvazo.ltsdk.utils.AppContext;
import com.elvazo.ltsdk.utils.kv.sql.KvStore;

/**
 * Lets the app hand in the device OAID it already knows, so init needs no lookup of its own.
 */
public final class LTAdDeviceManager {
    private LTAdDeviceManager() {
    }

    public static void setUserOAID(Context context, String oaid) {
        if (AppContext.context == null && context != null) {
            AppContext.context = context.getApplicationContext();
        }
        if (oaid != null && !oaid.isEmpty()) {
            KvStore.getInstance().putString("oaid", oaid);
        }
    }
}
