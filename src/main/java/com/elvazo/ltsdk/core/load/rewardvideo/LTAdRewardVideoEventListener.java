package com.elvazo.ltsdk.core.load.rewardvideo;

import java.util.Map;

/**
 * Show, click and close events of a shown ad.
 */
public interface LTAdRewardVideoEventListener {
    void onAdClicked();

    void onAdRenderFail(int code, String message);

    void onAdShow();

    void onClosed();

    void onSkip();

    void onRewardVerify(boolean verify, Map<String, Object> info);
}
