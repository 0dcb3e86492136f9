package com.elvazo.ltsdk.core.csj.interstitial;

/**
 * Stand-in for the Csj (Pangle) ad wrappers: the ad's callbacks.
 */
public interface CsjInterstitialCallBack {
    void loaded();

    void loadFail(int code, String msg);

    void show();

    void click();

    void videoComplete();

    void videoSkip();

    void close();
}
