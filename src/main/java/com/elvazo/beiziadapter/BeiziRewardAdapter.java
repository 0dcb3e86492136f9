/*
 * Bridges one LTAdSdk rewarded video into the AMPS reward adapter, using the same init-then-load
 * sequence as the other Beizi adapters. startBid loads the video and bids with its eCPM cast to
 * int. loadNetworkAd either confirms an ad loaded during bidding or runs the load itself. showAd
 * checks that the ad is still usable and forwards click, show, close, render-failure and
 * reward-verification events to the base adapter. It then plays the video over the given activity.
 */
package com.elvazo.beiziadapter;

import android.app.Activity;
import android.content.Context;

import com.elvazo.ltsdk.core.LTAdSdk;
import com.elvazo.ltsdk.core.load.rewardvideo.LTAdRewardVideoEventListener;
import com.elvazo.ltsdk.core.load.rewardvideo.LTAdRewardVideoLoadListener;
import com.elvazo.ltsdk.core.load.rewardvideo.LTRewardVideoAd;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

import java.util.Map;

import xyz.calretra.amps.ad.reward.adapter.AMPSRewardAdapter;
import xyz.calretra.amps.ad.reward.adapter.AMPSRewardVideoAdAdapterListener;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.calretra.amps.inner.AMPSAdBiddingListener;
import xyz.calretra.amps.model.AMPSAdapterModel;

public class BeiziRewardAdapter extends AMPSRewardAdapter {

    /**
     * Set only from a non-null load result.
     */
    public LTRewardVideoAd rewardVideoAd;

    @Override
    public boolean isValid() {
        return rewardVideoAd != null && rewardVideoAd.isReady() && !rewardVideoAd.isDestroy();
    }

    @Override
    public void showAd(Activity activity) {
        // Checks the same three conditions as isValid. If any fails, the failure goes through
        // onAdFailed with code "0" and the video is not shown.
        if(rewardVideoAd == null || !rewardVideoAd.isReady() || rewardVideoAd.isDestroy()) {
            onAdFailed("0", "激励视频在播放时加载失败");
            return;
        }
        rewardVideoAd.setLTAdEventListener(new LTAdRewardVideoEventListener() {
            @Override
            public void onRewardVerify(boolean flag, Map<String, Object> map) {
                // The reward flag and the SDK's extra data are passed on, with 0 as the second
                // argument.
                onRewardArrived(flag, 0, map);
            }

            @Override
            public void onAdClicked() {
                BeiziRewardAdapter.this.onAdClicked();
            }

            @Override
            public void onAdRenderFail(int errCode, String errorMsg) {
                onAdShowFailed(String.valueOf(errCode), errorMsg);
            }

            @Override
            public void onAdShow() {
                BeiziRewardAdapter.this.onAdShow();
            }

            @Override
            public void onClosed() {
                onAdDismiss();
            }

            // A skip forwards nothing to the mediation layer.
            @Override
            public void onSkip() {}
        });
        rewardVideoAd.showAd(activity);
    }

    @Override
    public void startBid(Context context, AMPSAdapterModel model, AMPSAdBiddingListener biddingListener) {
        super.startBid(context, model, biddingListener);
        initSDK();
    }

    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel amapApdaterModel, AMPSRewardVideoAdAdapterListener adAdapterListener) {
        super.loadNetworkAd(context, amapApdaterModel, adAdapterListener);
        // isBidding true means the ad was loaded during startBid, so only the load is signalled.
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
        // A null result is a load failure with code "0". A non-null one is stored before any
        // success callback, so isValid and showAd can see it.
        LTAdSdk.getInstance().getLTAdRewardVideoLoader(slot, new LTAdRewardVideoLoadListener() {
            @Override
            public void onAdLoadFailed(int errCode, String errorMsg) {
                onAdFailed(String.valueOf(errCode), errorMsg);
            }

            @Override
            public void onLoaded(LTRewardVideoAd ltRewardVideoAd) {
                if(ltRewardVideoAd == null) {
                    onAdFailed("0", "加载广告返回广告为空");
                } else {
                    rewardVideoAd = ltRewardVideoAd;
                    if(isBidding) {
                        onC2SBiddingSuccess((int) ltRewardVideoAd.getEcpm());
                    } else {
                        onAdLoad();
                    }
                }
            }
        });
    }
}
