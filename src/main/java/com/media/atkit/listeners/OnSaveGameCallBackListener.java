package com.media.atkit.listeners;

public interface OnSaveGameCallBackListener {

    /**
     * The outcome is passed as a boolean, so success(false) is a separate case from fail(message).
     */
    void success(boolean succeed);

    void fail(String message);
}
