package com.elvazo.ltsdk.core.load.rewardvideo;

import android.app.Activity;
import com.elvazo.ltsdk.core.load.slot.LTBaseAd;

/**
 * A loaded RewardVideo ad.
 */
public interface LTRewardVideoAd extends LTBaseAd {
    void showAd(Activity activity);

    void setLTAdEventListener(LTAdRewardVideoEventListener listener);
}
