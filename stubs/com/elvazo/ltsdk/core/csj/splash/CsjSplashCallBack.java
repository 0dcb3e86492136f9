package com.elvazo.ltsdk.core.csj.splash;

/**
 * Stand-in for the Csj (Pangle) ad wrappers: the ad's callbacks.
 */
public interface CsjSplashCallBack {
    void loaded();

    void loadFail(int code, String msg);

    void renderFail(int code, String msg);

    void click();

    void show();

    void skip();

    void close();
}
