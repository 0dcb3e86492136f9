/*
 * Hands the reward video load result to the RewardVideoAdapter. Errors become load failures
 * carrying the network's code and message, and a null ad becomes a failure with code 0. A loaded
 * ad is stored on the adapter before success is reported with its eCPM.
 */
package com.elvazo.ltsdk.adapter.imp.ptg;

import com.elvazo.ltsdk.core.fy.adsdk.lib.interf.PtgRewardVideoAd;
import com.elvazo.ltsdk.core.fy.adsdk.lib.model.AdError;
import com.elvazo.ltsdk.core.fy.adsdk.lib.provider.PtgAdNative;

public final class RewardVideoLoadListener implements PtgAdNative.RewardVideoAdListener {

    public final RewardVideoAdapter adapter;

    public RewardVideoLoadListener(RewardVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onError(AdError error) {
        adapter.handleLoadFail(error.getErrorCode(), error.getMessage());
    }

    @Override
    public void onRewardVideoAdLoad(PtgRewardVideoAd ad) {
        if (ad == null) {
            adapter.handleLoadFail(0, "广告加载失败，ad obj = null");
            return;
        }

        // Stored before handleLoadSuccess, so readiness, showing and pricing calls made from then
        // on see the ad.
        adapter.rewardVideoAd = ad ;

        // A positive eCPM is reported as is; zero or a negative value becomes 0.
        if (ad.getEcpm() > 0) {
            adapter.handleLoadSuccess(ad.getEcpm(), "");
        }else{
            adapter.handleLoadSuccess(0, "");
        }
    }
}
