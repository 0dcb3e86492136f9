/*
 * Receives rewarded video load results and turns them into adapter success or failure calls. On
 * success it stores the ad on the adapter and attaches the interaction listener. Load errors and
 * later ad errors are reported the same way, as load failures carrying the network's code and
 * message, or code 0 when no error object arrives.
 */
package com.elvazo.ltsdk.adapter.imp.ads2;

import com.elvazo.ltsdk.art.core.ad.IAd;
import com.elvazo.ltsdk.art.core.ad.reward.RewardAdLoadListener;
import com.elvazo.ltsdk.art.core.ad.reward.RewardVideoAd;
import com.elvazo.ltsdk.art.core.utils.AdError;

public final class RewardVideoLoadListener implements RewardAdLoadListener {

    public final RewardVideoAdapter adapter;

    public RewardVideoLoadListener(RewardVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadSuccess(Object o) {
        // The result is cast before the null check; a null object gives a failure with code 0.
        RewardVideoAd ad = (RewardVideoAd) o;
        if (ad != null) {
            adapter.ad = ad;
            if (ad.getData() != null) {
                // Only a positive price is reported; a zero, negative or missing price is reported
                // as 0.
                if (ad.getData().getPrice() > 0) {
                    adapter.handleLoadSuccess(ad.getData().getPrice(), "");
                } else {
                    adapter.handleLoadSuccess(0 , "");
                }
            } else {
                adapter.handleLoadSuccess(0 , "");
            }

            // Read back from the adapter field that was just set, so it is the same object.
            IAd rewardAd = adapter.ad;
            if (rewardAd != null) {
                rewardAd.setInteractionListener(new RewardVideoInteractionListener(adapter));
            }
        } else {
            adapter.handleLoadFail(0, "ms not ad..");
        }

    }

    @Override
    public void onLoadFail(AdError adError) {
        if (adError != null) {
            adapter.handleLoadFail(adError.getCode(), adError.getMessage());
        } else {
            adapter.handleLoadFail(0, "ltmb - ms - load error");
        }
    }

    @Override
    public void onRenderSuccess(Object o) {
        RewardVideoAd ad = (RewardVideoAd) o;
    }

    /**
     * Errors after loading also go to handleLoadFail; the ad object and the int argument are not
     * passed on.
     */
    @Override
    public void onAdFail(Object o, AdError adError, int i) {
        RewardVideoAd ad = (RewardVideoAd) o;
        if (adError != null) {
            adapter.handleLoadFail(adError.getCode(), adError.getMessage());
        } else {
            adapter.handleLoadFail(0, "ltmb - ms - error");
        }
    }
}
