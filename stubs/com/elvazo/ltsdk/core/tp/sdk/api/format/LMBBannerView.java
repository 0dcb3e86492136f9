package com.elvazo.ltsdk.core.tp.sdk.api.format;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.elvazo.ltsdk.core.tp.sdk.api.AdError;

import standin.StandInAds;

/**
 * Stand-in for the Taku (LMB) ad SDK: a banner view that loads its placement into itself.
 */
public class LMBBannerView extends FrameLayout {
    private final LMBBaseAd ad = new LMBBaseAd() {
        @Override
        protected void onLoadFail(AdError error) { listener.onAdLoadFail(error); }

        @Override
        protected void onLoaded() {
            View v = StandInAds.view(getContext(), placementId, 0, 0, new StandInAds.Events() {
                public void onClick() { listener.onAdClick(); }

                public void onSkip() { }

                public void onClose() { listener.onAdClose(); }
            });
            StandInAds.onShown(v, listener::onAdShow);
            removeAllViews();
            addView(v);
            listener.onAdLoaded();
        }
    };
    private LMBBannerListener listener;

    public LMBBannerView(Context context) { super(context); }

    public void setPlacementId(String placementId) { ad.placementId = placementId; }

    public void setListener(LMBBannerListener listener) { this.listener = listener; }

    public void load() { ad.loadPlacement(); }

    public boolean isAdReady() { return ad.isAdReady(); }

    public LMBAd getLMBAd() { return ad.getLMBAd(); }

    public void destroy() {
        ad.onDestroy();
        removeAllViews();
    }
}
