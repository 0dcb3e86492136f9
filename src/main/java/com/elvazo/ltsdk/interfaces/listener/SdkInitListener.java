package com.elvazo.ltsdk.interfaces.listener;

/**
 * Result of LTAdSdk.init.
 */
public interface SdkInitListener {
    void onSdkInitSuccess();

    void onSdkInitFailed(int code, String msg);
}
