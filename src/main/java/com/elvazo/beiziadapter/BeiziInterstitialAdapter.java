/*
 * Bridges one LTAdSdk interstitial into the AMPS interstitial adapter, using the same
 * init-then-load path as the other Beizi adapters. With bidding, startBid loads the ad and bids
 * with its eCPM as an int, after which loadNetworkAd only confirms the load. Without bidding,
 * loadNetworkAd runs the load itself. showAd forwards the SDK's click, show, render-failure and
 * close events to the base callbacks, then shows the ad over the given activity.
 */
package com.elvazo.beiziadapter;

import android.app.Activity;
import android.content.Context;

import com.elvazo.ltsdk.core.LTAdSdk;
import com.elvazo.ltsdk.core.load.interstitial.LTAdInterstitialEventListener;
import com.elvazo.ltsdk.core.load.interstitial.LTAdInterstitialLoadListener;
import com.elvazo.ltsdk.core.load.interstitial.LTInterstitialAd;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

import xyz.calretra.amps.ad.interstitial.adapter.AMPSInterstitialAdAdapterListener;
import xyz.calretra.amps.ad.interstitial.adapter.AMPSInterstitialAdapter;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.calretra.amps.inner.AMPSAdBiddingListener;
import xyz.calretra.amps.model.AMPSAdapterModel;

public class BeiziInterstitialAdapter extends AMPSInterstitialAdapter {

    /**
     * Assigned only when the loader returns a non-null ad; destroy and isValid read it.
     */
    public LTInterstitialAd interstitialAd;

    @Override
    public void destroy() {
        // Base teardown runs first; an exception from the SDK's destroy is printed rather than
        // thrown.
        super.destroy();
        try {
            if(interstitialAd != null)
                interstitialAd.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isValid() {
        return interstitialAd != null && interstitialAd.isReady() && !interstitialAd.isDestroy();
    }

    @Override
    public void showAd(Activity activity) {
        // With no loaded ad, a show failure with code "0" is reported and nothing else happens.
        if(interstitialAd == null) {
            onAdShowFailed("0", "广告在播放时为空");
            return;
        }
        // Registered before display so that events raised while showing are forwarded.
        interstitialAd.setLTAdEventListener(new LTAdInterstitialEventListener() {
            @Override
            public void onAdClicked() {
                BeiziInterstitialAdapter.this.onAdClicked();
            }

            @Override
            public void onAdRenderFail(int errCode, String errorMsg) {
                onAdShowFailed(String.valueOf(errCode), errorMsg);
            }

            @Override
            public void onAdShow() {
                BeiziInterstitialAdapter.this.onAdShow();
            }

            @Override
            public void onClosed() {
                onAdDismiss();
            }
        });
        interstitialAd.showAd(activity);
    }

    @Override
    public void startBid(Context context, AMPSAdapterModel model, AMPSAdBiddingListener biddingListener) {
        super.startBid(context, model, biddingListener);
        initSDK();
    }

    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel amapApdaterModel, AMPSInterstitialAdAdapterListener adAdapterListener) {
        super.loadNetworkAd(context, amapApdaterModel, adAdapterListener);
        // isBidding set means startBid already loaded the ad, so the load is confirmed without a
        // new request.
        if(isBidding) {
            onAdLoad();
        } else {
            initSDK();
        }
    }

    private void initSDK() {
        BeiziInitAdapter.getInstance().initSDK(mInitAdapterConfig, new IAMPSChannelInitCallBack() {
            @Override
            public void successCallBack() {
                loadAd();
            }

            @Override
            public void failCallBack(AMPSError ampsError) {
                onAdFailed(ampsError.getCode(), ampsError.getMessage());
            }
        });
    }

    private void loadAd() {
        LTAdSlot slot = new LTAdSlot.Builder()
                .setAdId(mSpaceId)
                .setAdCount(1)
                .setRequestAdSize(BeiziAdapterSizeUtils.getWidth(mContext), BeiziAdapterSizeUtils.getHeight(mContext))
                .build();
        // A null ad from the loader counts as a failure with code "0". Otherwise the ad is kept,
        // then either bid with its eCPM cast to int or reported as loaded.
        LTAdSdk.getInstance().getLTAdInterstitialLoader(slot, new LTAdInterstitialLoadListener() {
            @Override
            public void onAdLoadFailed(int errCode, String errorMsg) {
                onAdFailed(String.valueOf(errCode), errorMsg);
            }

            @Override
            public void onLoaded(LTInterstitialAd ltInterstitialAd) {
                if(ltInterstitialAd == null) {
                    onAdFailed("0", "广告为空");
                } else {
                    interstitialAd = ltInterstitialAd;
                    if(isBidding) {
                        onC2SBiddingSuccess((int) ltInterstitialAd.getEcpm());
                    } else {
                        onAdLoad();
                    }
                }
            }
        });
    }
}
