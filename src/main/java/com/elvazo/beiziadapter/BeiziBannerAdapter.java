/*
 * Bridges one LTAdSdk banner into the AMPS banner adapter. With bidding, startBid initialises the
 * SDK through the shared BeiziInitAdapter, loads a banner and bids with its eCPM. The later
 * loadNetworkAd call then reports the load at once, because the ad is already held in bannerAd.
 * Without bidding, loadNetworkAd runs the same init-then-load path and reports a plain load.
 * showAd wires the SDK's click, show, render-failure and close events to the base callbacks before
 * displaying.
 */
package com.elvazo.beiziadapter;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.elvazo.ltsdk.core.LTAdSdk;
import com.elvazo.ltsdk.core.load.banner.LTAdBannerEventListener;
import com.elvazo.ltsdk.core.load.banner.LTAdBannerLoadListener;
import com.elvazo.ltsdk.core.load.banner.LTBannerAd;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

import xyz.calretra.amps.ad.banner.adapter.AMPSBannerAdAdapterListener;
import xyz.calretra.amps.ad.banner.adapter.AMPSBannerAdapter;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.calretra.amps.inner.AMPSAdBiddingListener;
import xyz.calretra.amps.model.AMPSAdapterModel;

public class BeiziBannerAdapter extends AMPSBannerAdapter {

    /**
     * Set only by a non-null load result; showAd and isValid both treat null as no ad.
     */
    public LTBannerAd bannerAd;

    @Override
    public void destroy() {
        // Base teardown runs first; an exception from the SDK's destroy is printed and swallowed
        // rather than thrown.
        super.destroy();
        try {
            if(bannerAd != null)
                bannerAd.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isValid() {
        // All three must hold: a loaded ad, not yet destroyed, and reported ready by the SDK.
        return bannerAd != null && !bannerAd.isDestroy() && bannerAd.isReady();
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        if(bannerAd == null) {
            onAdShowFailed("0", "广告展示错误, 广告为空");
            return;
        }
        // Attached before showAd so that events raised during display already reach the mediation
        // callbacks.
        bannerAd.setLTAdEventListener(new LTAdBannerEventListener() {
            @Override
            public void onAdClicked() {
                BeiziBannerAdapter.this.onAdClicked();
            }

            @Override
            public void onAdRenderFail(int errCode, String errorMsg) {
                onAdShowFailed(String.valueOf(errCode), errorMsg);
            }

            @Override
            public void onAdShow() {
                BeiziBannerAdapter.this.onAdShow();
            }

            @Override
            public void onClosed() {
                BeiziBannerAdapter.this.onAdDismiss();
            }
        });
        try{
            // An exception here, for example from adding a view that already has a parent, is
            // reported as a show failure with code "0" instead of reaching the caller.
            bannerAd.showAd(viewGroup);
        } catch (Exception e) {
            onAdShowFailed("0", "广告展示错误, 请检查广告addView逻辑，是否重复添加布局");
            e.printStackTrace();
        }
    }

    @Override
    public void startBid(Context context, AMPSAdapterModel model, AMPSAdBiddingListener biddingListener) {
        super.startBid(context, model, biddingListener);
        initSDK();
    }

    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel amapApdaterModel, AMPSBannerAdAdapterListener adAdapterListener) {
        super.loadNetworkAd(context, amapApdaterModel, adAdapterListener);
        // isBidding true means startBid already loaded the ad, so the load is reported without a
        // second request.
        if(isBidding) {
            onAdLoad();
        } else {
            initSDK();
        }
    }

    private void initSDK() {
        Log.d("beiziadapter-banner", "加载广告");
        // Loading waits for SDK init; an init failure is reported as a load failure with the init
        // error's code and message.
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
        // Requests exactly one ad, sized from the current context's width and height.
        LTAdSlot slot = new LTAdSlot.Builder()
                .setAdId(mSpaceId)
                .setAdCount(1)
                .setRequestAdSize(BeiziAdapterSizeUtils.getWidth(mContext), BeiziAdapterSizeUtils.getHeight(mContext))
                .build();
        LTAdSdk.getInstance().getLTAdBannerLoader(slot, new LTAdBannerLoadListener() {
            @Override
            public void onAdLoadFailed(int errCode, String errorMsg) {
                onAdFailed(String.valueOf(errCode), errorMsg);
                Log.e("beiziadapter-banner", "广告加载失败, " + errCode + ", " + errorMsg);
            }

            @Override
            public void onLoaded(LTBannerAd ltBannerAd) {
                if(ltBannerAd == null) {
                    Log.e("beiziadapter-banner", "广告为空");
                    onAdFailed("0", "广告为空");
                } else {
                    bannerAd = ltBannerAd;
                    if(isBidding) {
                        // The eCPM becomes the bid price after an int cast; a fractional value
                        // such as 12.7 becomes 12.
                        onC2SBiddingSuccess((int) ltBannerAd.getEcpm());
                        Log.e("beiziadapter-banner", "广告竞价成功，ecpm=" + ltBannerAd.getEcpm());
                    } else {
                        onAdLoad();
                        Log.e("beiziadapter-banner", "广告加载成功");
                    }
                }
            }
        });
    }
}
