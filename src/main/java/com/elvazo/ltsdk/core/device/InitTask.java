package com.elvazo.ltsdk.core.device;

import com.elvazo.ltsdk.interfaces.listener.SdkInitListener;
import com.elvazo.ltsdk.utils.kv.sql.KvStore;

/**
 * One-time device step before the first init request: opens the SDK store, then goes on.
 */
public final class InitTask implements Runnable {
    public final int appId;
    public final SdkInitListener listener;
    public final Runnable next;

    public InitTask(int appId, SdkInitListener listener, Runnable next) {
        this.appId = appId;
        this.listener = listener;
        this.next = next;
    }

    @Override
    public void run() {
        try {
            KvStore.getInstance().getWritableDatabase();
        } catch (Exception e) {
            if (listener != null) {
                listener.onSdkInitFailed(-3, "store error: " + e.getMessage());
            }
            return;
        }
        next.run();
    }
}
