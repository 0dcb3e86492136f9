package com.elvazo.ltsdk.core.blk.api;

import android.view.View;

import com.elvazo.ltsdk.utils.AppContext;

import java.util.List;

import standin.StandInAds;

/**
 * Stand-in for the BLK ad SDK: one native ad, as a template view (express) or material bound to
 * the app's views.
 */
public class NativeAdData {
    public interface NativeAdEventListener {
        void onAdExposed();

        void onAdClicked();

        void onAdClosed();
    }

    public interface NativeAdInteractionListener {
        void onAdExposed();

        void onAdClicked();
    }

    private final AdRequest request;
    private NativeAdEventListener eventListener;
    private View feedView;
    private boolean destroyed;

    NativeAdData(AdRequest request) { this.request = request; }

    public boolean isExpressAd() { return request.expressAd; }

    public String getTitle() { return "Ad " + request.codeId; }

    public String getDesc() { return "BLK ad for code " + request.codeId; }

    public String getIconUrl() { return ""; }

    public String getImageUrl() { return ""; }

    public void setNativeAdEventListener(NativeAdEventListener listener) { this.eventListener = listener; }

    public View getFeedView() {
        if (!isExpressAd() || destroyed) {
            return null;
        }
        if (feedView == null) {
            feedView = StandInAds.view(AppContext.context, request.codeId, 0, 0, new StandInAds.Events() {
                public void onClick() { if (eventListener != null) eventListener.onAdClicked(); }

                public void onSkip() { }

                public void onClose() { if (eventListener != null) eventListener.onAdClosed(); }
            });
            StandInAds.onShown(feedView, () -> { if (eventListener != null) eventListener.onAdExposed(); });
        }
        return feedView;
    }

    public void bindViewForInteraction(View root, List<View> clickViews, NativeAdInteractionListener listener) {
        for (View v : clickViews) {
            v.setOnClickListener(x -> listener.onAdClicked());
        }
        StandInAds.onShown(root, listener::onAdExposed);
    }

    public void destroy() { destroyed = true; }
}
