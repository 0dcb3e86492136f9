package com.elvazo.ltsdk.dev.sm.oaid;

/**
 * Called once the OAID lookup has ended, with the id or the error.
 */
public interface IRegisterCallback {
    void onComplete(String oaid, Exception e);
}
