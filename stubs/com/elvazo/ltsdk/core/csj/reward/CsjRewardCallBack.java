package com.elvazo.ltsdk.core.csj.reward;

import java.util.Map;

/**
 * Stand-in for the Csj (Pangle) ad wrappers: the ad's callbacks.
 */
public interface CsjRewardCallBack {
    void loaded();

    void loadFail(int code, String msg);

    void show();

    void videoError(int code, String msg);

    void videoComplete();

    void click();

    void rewardVerify(boolean isRewardVerify, Map extraInfo);

    void videoSkip();

    void close();
}
