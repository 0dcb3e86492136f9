package com.elvazo.ltsdk.core.load.interstitial;

import android.app.Activity;

import com.elvazo.ltsdk.bidding.BiddingManager;
import com.elvazo.ltsdk.bidding.interfaces.BiddingListener;
import com.elvazo.ltsdk.core.lifecycle.imp.ActivityTracker;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.load.slot.LTBaseAd;
import com.elvazo.ltsdk.utils.AsyncExecutor;

/**
 * One mediated interstitial load for the app: bids the slot across its channels and hands the winner, told
 * of its win, or the failure to the app's listener on the main thread.
 */
public final class LTAdInterstitialLoader {
    public final Activity activity;
    public final LTAdSlot slot;
    public final LTAdInterstitialLoadListener listener;

    public LTAdInterstitialLoader(Activity activity, LTAdSlot slot, LTAdInterstitialLoadListener listener) {
        this.activity = activity;
        this.slot = slot;
        this.listener = listener;
    }

    public LTAdInterstitialLoader(LTAdSlot slot, LTAdInterstitialLoadListener listener) {
        this.activity = ActivityTracker.getCurrentActivity();
        this.slot = slot;
        this.listener = listener;
    }

    public void load() {
        if (slot != null) {
            slot.getBuilder().setAdType("INTERSTITIAL");
        }
        BiddingManager.getInstance().pullSources(activity, slot, new BiddingListener() {
            @Override
            public void success(LTBaseAd ad) {
                ad.requestBiddingSuccess();
                AsyncExecutor.runOnMainThread(() -> listener.onLoaded((LTInterstitialAd) ad));
            }

            @Override
            public void fail(int code, String message) {
                AsyncExecutor.runOnMainThread(() -> listener.onAdLoadFailed(code, message));
            }
        });
    }
}
