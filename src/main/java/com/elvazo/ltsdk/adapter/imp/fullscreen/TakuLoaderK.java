/*
 * Native ad adapter over LMBNative for both template and self-rendered ads. load starts a request
 * whose NativeLoadListener stores the result in nativeAdData and reports the bid. Readiness,
 * expiry, express mode, the data source and the price all read that field. showAd needs a finished
 * load and, for self-rendered ads, a holder from setExpressViewHolder. It then sets a
 * NativeAdListener and places either the network's media view or the holder's root view into the
 * container.
 */
package com.elvazo.ltsdk.adapter.imp.fullscreen;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elvazo.ltsdk.adapter.base.draw.BaseDrawAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.core.load.data.DrawAdDataSource;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.report.AdReporter;
import com.elvazo.ltsdk.core.tp.sdk.api.LMBAdConst;
import com.elvazo.ltsdk.core.tp.sdk.api.format.LMBAd;
import com.elvazo.ltsdk.core.tp.sdk.api.format.LMBAdEcpmInfo;
import com.elvazo.ltsdk.core.tp.sdk.api.format.LMBNative;
import com.elvazo.ltsdk.core.tp.sdk.api.format.LMBNativeAd;
import com.elvazo.ltsdk.core.view.holder.custom.DrawAdCustomHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板 / 自渲染 native ad
 */
public final class TakuLoaderK extends BaseDrawAdapter {
    /**
     * Null until a load delivers an ad, and cleared again by destroy.
     */
    public LMBNativeAd nativeAdData;
    public LMBNative nativeAd;
    public DrawAdCustomHolder expressHolder;

    @Override
    public void load(Context context, LTAdSlot slot) {
        super.load(context, slot);
        nativeAd = new LMBNative(context, slot.getBuilder().getMediaNetworkAdId());
        nativeAd.setListener(new NativeLoadListener(this));
        nativeAd.load();

    }

    @Override
    public double getMinEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public double getMaxEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public double getFloorEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public void destroy() {

        // The loaded ad is released before the loader. Both fields are nulled, so isDestroy and
        // isExpired then report true.
        if (nativeAdData != null) {
            nativeAdData.destroy();
            nativeAdData = null;
        }
        if (nativeAd != null) {
            nativeAd.onDestroy();
            nativeAd = null;
        }

    }

    @Override
    public double getDefaultEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public DrawAdDataSource getDrawAdDataSource() {
        // Wraps whatever ad is stored at call time, so a call made before the load completes wraps
        // null.
        return new NativeDrawAdDataSource(nativeAdData);
    }

    @Override
    public double getEcpm() {
        // A preset of -1 means none is set, and the ad's own price in RMB cents is used. With no
        // preset, an ad priced 50 returns 50; a preset of 20 returns 20.
        if (adapter == null || adapter.getPresetEcpm() == -1) {
            return computeEcpm();
        }
        return adapter.getPresetEcpm();
    }

    @Override
    public boolean isDestroy() {
        return nativeAdData == null;
    }

    @Override
    public boolean isExpired() {
        return nativeAdData == null;
    }

    @Override
    public boolean isExpress() {
        // With no ad loaded this returns false, the same answer as for a self-rendered ad.
        if (nativeAdData != null) {
            return nativeAdData.isTemplateAd();

        }
        return false;

    }

    @Override
    public boolean isReady() {
        return nativeAdData != null && nativeAdData.isAdReady();
    }

    @Override
    public void setExpressViewHolder(DrawAdCustomHolder expressViewHolder) {
        this.expressHolder = expressViewHolder;
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        // The checks run in this order: a missing ad is reported before a missing container or
        // holder. Each check ends in a render failure without touching the container.
        if (nativeAdData == null) {
            notifyRenderFail(0, "native ad data is null");
            return;
        }
        if (viewGroup == null) {
            notifyRenderFail(0, "render fail, container = null");
            return;
        }
        //自渲染广告需要自定义 holder
        if (!nativeAdData.isTemplateAd() && expressHolder == null) {
            notifyRenderFail(0, "fail us custom native ad");
            return;
        }
        // Set before any view is placed, so the show, click and close events of this display reach
        // the adapter.
        nativeAdData.setListener(new NativeAdListener(this));
        if (nativeAdData.isTemplateAd()) {
            View templateAd = nativeAdData.getMediaView(viewGroup.getContext(), new SignalingClient());
            // When the network returns no media view, nothing is added to the container and no
            // failure is reported.
            if (templateAd != null) {
                // A view that already has a parent cannot be added to another ViewGroup, so it is
                // detached first.
                if (templateAd.getParent() instanceof ViewGroup) {
                    ((ViewGroup) templateAd.getParent()).removeView(templateAd);
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                viewGroup.addView(templateAd, layoutParams);
                nativeAdData.onResume();
                // Template ads register only the host container, with the other four arguments
                // null; the self-rendered path passes the holder list and close view instead.
                nativeAdData.registerAdView(viewGroup, null, null, null, null);
            }
        } else {
            //自渲染
            ViewGroup nativeContainer = nativeAdData.getCustomAdContainer();
            // The network's own container goes into the host view, and the holder's root goes
            // inside it, so the custom layout sits within the container the network supplies.
            viewGroup.addView(nativeContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            List<View> list = new ArrayList<>();
            list.add(expressHolder.getRootView());
            // The root is detached from any earlier parent so it can be added again on a repeated
            // showAd.
            if (expressHolder.getRootView() != null && expressHolder.getRootView().getParent() != null) {
                ((ViewGroup) expressHolder.getRootView().getParent()).removeView(expressHolder.getRootView());
            }
            nativeContainer.addView(expressHolder.getRootView());
            // The list holding the holder's root and the holder's close view are passed to the
            // network along with the host container.
            nativeAdData.registerAdView(viewGroup, list, null, null, expressHolder.getCloseView());
            expressHolder.showAd();
            // After the holder is shown, its close view is wired up and the display is reported to
            // AdReporter; neither step runs for template ads.
            bindCloseView(expressHolder.getCloseView());
            AdReporter.report(adSlot, this);
        }
    }

    /**
     * A null close view is ignored. Otherwise a click calls onCloseClicked with the clicked view.
     */
    public void bindCloseView(View closeView) {
        if (closeView == null) return;
        closeView.setOnClickListener(v -> onCloseClicked(v));
    }

    @Override
    public boolean isClientBidding() {
        return true;
    }

    @Override
    public double getBiddingEcpm() {
        return computeEcpm();
    }

    @Override
    public void reportBiddingSuccess(double ecpm, double nextEcpm) {

    }

    @Override
    public void reportBiddingLoss(double ecpm, String adnId) {

    }

    @Override
    public void setBidToken(String token) {

    }

    public double computeEcpm() {
        // A missing ad, ad info or price info, or any exception while reading, yields 0.
        try {
            if (nativeAdData != null) {
                LMBAd lmbAd = nativeAdData.getLMBAd();
                if (lmbAd != null) {
                    LMBAdEcpmInfo ecpmInfo = lmbAd.getEcpmInfo();
                    if (ecpmInfo != null) {
                        return ecpmInfo.getEcpm(LMBAdConst.CURRENCY.RMB_CENT);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
