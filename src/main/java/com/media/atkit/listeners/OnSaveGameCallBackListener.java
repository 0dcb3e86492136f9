package com.media.atkit.listeners;

public interface OnSaveGameCallBackListener {

    /**
     * The outcome is passed as a boolean, so success(false) is a separate case from fail(errorCode, errorMsg).
     */
    void success(boolean succeed);

    void fail(int errorCode, String errorMsg);
}
