/*
 * Receives the result of an OAID registration, reads the OAID for the stored context, saves a
 * non-empty value under the "oaid" key in KvStore and logs it when log caching is on, then
 * continues SDK start-up through SdkBootstrap.initAsync.
 */
package com.elvazo.ltsdk.core.device;

import android.content.Context;

import com.dradeza.core.logwriter.LogWriter;
import com.elvazo.ltsdk.cache.log.LogCache;
import com.elvazo.ltsdk.dev.sm.oaid.DeviceIdentifier;
import com.elvazo.ltsdk.dev.sm.oaid.IRegisterCallback;
import com.elvazo.ltsdk.interfaces.listener.SdkInitListener;
import com.elvazo.ltsdk.utils.kv.sql.KvStore;

public final class OaidCallback implements IRegisterCallback {
    public final Context context;
    public final int appId;
    public final SdkInitListener listener;

    public OaidCallback(Context context, int appId, SdkInitListener listener) {
        this.context = context;
        this.appId = appId;
        this.listener = listener;
    }

    @Override
    public final void onComplete(String s, Exception e) {
        String oaid = DeviceIdentifier.getOAID(context);
        // The callback's own string and exception arguments are never read, so start-up goes on
        // whether or not an OAID was found.
        if (!oaid.isEmpty()){
            KvStore.getInstance().putString("oaid", oaid);
            if (LogCache.enabled && LogCache.writer != null){
                String threadMessage = "[thread = " + Thread.currentThread().getId() + ":" + Thread.currentThread().getName()
                        + "] " + oaid;
                LogWriter.getInstance().log("OAID:", threadMessage);
            }
        }
        SdkBootstrap.initAsync(context, appId, listener);
    }
}
