/*
 * Wraps one LTAdSdk draw ad as a single AMPS native express item. Loading follows the shared
 * pattern: startBid, or a non-bidding loadNetworkAd, initialises the SDK through BeiziInitAdapter
 * and requests one draw ad. The ad is stored in drawAd and reported either as an int eCPM bid or
 * as a plain load. The mediation layer reads the item through getNativeListInfo, registers its
 * express listener and calls render. render builds the container, shows the ad into it and
 * forwards the ad's events to the express listener and the adapter.
 */
package com.elvazo.beiziadapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.elvazo.ltsdk.core.LTAdSdk;
import com.elvazo.ltsdk.core.load.draw.LTAdDrawLoadListener;
import com.elvazo.ltsdk.core.load.draw.LTAdDrawNativeEventListener;
import com.elvazo.ltsdk.core.load.draw.LTDrawAd;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

import java.util.ArrayList;
import java.util.List;

import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdAdapterListener;
import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdExpressListener;
import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdapter;
import xyz.calretra.amps.ad.nativead.inter.AMPSNativeAdExpressInfo;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.init.inter.IAMPSChannelInitCallBack;
import xyz.calretra.amps.inner.AMPSAdBiddingListener;
import xyz.calretra.amps.model.AMPSAdapterModel;

public class BeiziNativeAdapter extends AMPSNativeAdapter {

    /**
     * Written by the load callback; the express item reads it for rendering, eCPM and teardown.
     */
    public LTDrawAd drawAd;
    /**
     * Set through the express item; render attaches SDK events and reports success only when this
     * is already non-null.
     */
    public AMPSNativeAdExpressListener expressListener;
    /**
     * The one express item this adapter exposes; it shares drawAd and expressListener with the
     * outer adapter.
     */
    public final AMPSNativeAdExpressInfo expressInfo = new AMPSNativeAdExpressInfo() {

        // Created on the first render with a loaded ad and then kept, so later renders reuse the
        // same view.
        public FrameLayout adView;

        @Override
        public void render() {
            // With no ad loaded, a render failure is reported with a null view and code 0.
            if(drawAd == null) {
                if(expressListener != null)
                    expressListener.onRenderFail(null, "信息流广告为空", 0);
                return;
            }
            // The ad is shown into the container only when the container is first built, so a
            // repeat render does not show it again.
            if(adView == null) {
                adView = new FrameLayout(mContext);
                drawAd.showAd(adView);
            }
            if(expressListener != null) {
                // Each event goes to the express listener, if still set, and then to the adapter.
                // A render failure reaches the adapter as a load failure, not a show failure.
                drawAd.setLTAdEventListener(new LTAdDrawNativeEventListener() {
                    @Override
                    public void onAdClicked() {
                        if (expressListener != null)
                            expressListener.onAdClicked();
                        BeiziNativeAdapter.this.onAdClicked();
                    }

                    @Override
                    public void onClosed() {
                        if (expressListener != null)
                            expressListener.onAdClosed(adView);
                        BeiziNativeAdapter.this.onAdDismiss();
                    }

                    @Override
                    public void onAdShow() {
                        if (expressListener != null)
                            expressListener.onAdShow();
                        BeiziNativeAdapter.this.onAdShow();
                    }

                    @Override
                    public void onAdRenderFail(int errCode, String errorMsg) {
                        if (expressListener != null)
                            expressListener.onRenderFail(adView, errorMsg, errCode);
                        BeiziNativeAdapter.this.onAdFailed(String.valueOf(errCode), errorMsg);
                    }
                });
                // Width and height are read right after the container is created; a view that has
                // not yet been laid out reports 0 for both.
                if(expressListener != null)
                    expressListener.onRenderSuccess(adView, adView.getWidth(), adView.getHeight());
            }
        }

        @Override
        public View getNativeExpressAdView() {
            return adView;
        }

        @Override
        public void setAMPSNativeAdExpressListener(AMPSNativeAdExpressListener adExpressListener) {
            expressListener = adExpressListener;
        }

        @Override
        public int getECPM() {
            // Returns 0 when no ad is loaded; otherwise the eCPM cast to int.
            return drawAd != null ? (int)drawAd.getEcpm() : 0;
        }

        @Override
        public void destroy() {
            try {
                if(drawAd != null)
                    drawAd.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public List<AMPSNativeAdExpressInfo> getNativeListInfo() {
        // A new list is built on each call, always holding the one shared item.
        List<AMPSNativeAdExpressInfo> expressInfos = new ArrayList<>();
        expressInfos.add(expressInfo);
        return expressInfos;
    }

    @Override
    public boolean isValid() {
        return drawAd != null && drawAd.isReady() && !drawAd.isDestroy();
    }

    @Override
    public void startBid(Context context, AMPSAdapterModel model, AMPSAdBiddingListener biddingListener) {
        super.startBid(context, model, biddingListener);
        initSDK();
    }

    @Override
    public void loadNetworkAd(Context context, AMPSAdapterModel amapApdaterModel, AMPSNativeAdAdapterListener adAdapterListener) {
        super.loadNetworkAd(context, amapApdaterModel, adAdapterListener);
        // When bidding, startBid already loaded drawAd, so the load is reported without another
        // request.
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
        LTAdSdk.getInstance().getLTAdDrawLoader(slot, new LTAdDrawLoadListener() {
            @Override
            public void onAdLoadFailed(int errCode, String errorMsg) {
                onAdFailed(String.valueOf(errCode), errorMsg);
            }

            @Override
            public void onLoaded(LTDrawAd ltDrawAd) {
                if(ltDrawAd == null) {
                    onAdFailed("0", "广告为空");
                } else {
                    drawAd = ltDrawAd;
                    if(isBidding) {
                        onC2SBiddingSuccess((int) ltDrawAd.getEcpm());
                    } else {
                        onAdLoad();
                    }
                }
            }
        });
    }
}
