package com.elvazo.ltsdk.core.load.interstitial;

import android.app.Activity;
import com.elvazo.ltsdk.core.load.slot.LTBaseAd;

/**
 * A loaded Interstitial ad.
 */
public interface LTInterstitialAd extends LTBaseAd {
    void showAd(Activity activity);

    void setLTAdEventListener(LTAdInterstitialEventListener listener);
}
