package com.elvazo.ltsdk.core.csj.natives;

/**
 * Stand-in for the Csj (Pangle) ad wrappers: the ad's callbacks.
 */
public interface CsjDrawCallBack {
    void loaded();

    void loadFail(int code, String msg);

    void renderSuccess();

    void renderFail(int code, String msg);

    void show();

    void click();

    void close();
}
