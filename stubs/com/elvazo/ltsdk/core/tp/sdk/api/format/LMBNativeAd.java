package com.elvazo.ltsdk.core.tp.sdk.api.format;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import standin.StandInAds;

/**
 * Stand-in for the Taku (LMB) ad SDK: a loaded native ad, a template view or material laid out in
 * the app's views inside the SDK's container.
 */
public class LMBNativeAd {
    private final Context context;
    private final String placementId;
    private final LMBAd lmbAd;
    private final boolean templateAd;
    private LMBNativeAdListener listener;
    private FrameLayout customContainer;
    private boolean destroyed;

    LMBNativeAd(Context context, String placementId, LMBAd lmbAd, boolean templateAd) {
        this.context = context;
        this.placementId = placementId;
        this.lmbAd = lmbAd;
        this.templateAd = templateAd;
    }

    public LMBAd getLMBAd() { return lmbAd; }

    public boolean isTemplateAd() { return templateAd; }

    public boolean isAdReady() { return !destroyed; }

    public String getTitle() { return "Ad " + placementId; }

    public String getDescriptionText() { return "Taku ad for " + placementId; }

    public String getIconImageUrl() { return ""; }

    public String getMainImageUrl() { return ""; }

    public void setListener(LMBNativeAdListener listener) { this.listener = listener; }

    public View getMediaView(Context context, LMBMediaEventListener mediaListener) {
        return StandInAds.view(context, placementId, 0, 0, new StandInAds.Events() {
            public void onClick() { if (listener != null) listener.onAdClick(); }

            public void onSkip() { }

            public void onClose() { if (listener != null) listener.onAdClosed(); }
        });
    }

    public ViewGroup getCustomAdContainer() {
        if (customContainer == null) {
            customContainer = new FrameLayout(context);
        }
        return customContainer;
    }

    public void onResume() { }

    public void registerAdView(ViewGroup container, List<View> clickViews, List<View> creativeViews, Object layoutParams, View closeView) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(x -> { if (listener != null) listener.onAdClick(); });
            }
        }
        if (closeView != null) {
            closeView.setOnClickListener(x -> { if (listener != null) listener.onAdClosed(); });
        }
        StandInAds.onShown(container, () -> { if (listener != null) listener.onAdShow(); });
    }

    public void destroy() { destroyed = true; }
}
