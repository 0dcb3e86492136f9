package com.elvazo.ltsdk.core.load.banner;

import android.view.ViewGroup;
import com.elvazo.ltsdk.core.load.slot.LTBaseAd;

/**
 * A loaded Banner ad.
 */
public interface LTBannerAd extends LTBaseAd {
    void showAd(ViewGroup container);

    void setLTAdEventListener(LTAdBannerEventListener listener);
}
