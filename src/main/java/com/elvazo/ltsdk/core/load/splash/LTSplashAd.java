package com.elvazo.ltsdk.core.load.splash;

import android.view.ViewGroup;
import com.elvazo.ltsdk.core.load.slot.LTBaseAd;

/**
 * A loaded Splash ad.
 */
public interface LTSplashAd extends LTBaseAd {
    void showAd(ViewGroup container);

    void setLTAdEventListener(LTAdSplashEventListener listener);
}
