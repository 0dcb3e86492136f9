package com.elvazo.ltsdk.gt.api;

import android.content.Context;
import android.view.View;

import standin.StandInAds;

/**
 * Stand-in for the AdGain ad SDK: a native express (draw) ad answered from the ads booked in
 * StandInAds, as a view made with the context the app gives.
 */
public class NativeExpressAd {
    private final Context context;
    private final AdRequest request;
    private final NativeExpressAdListener listener;
    private View view;
    private double price;
    private boolean destroyed;

    public NativeExpressAd(Context context, AdRequest request, NativeExpressAdListener listener) {
        this.context = context;
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        StandInAds.later(() -> {
            if (!StandInAds.has(request.codeId)) {
                listener.onNativeExpressAdLoadError(new AdError(204, "no fill"));
                return;
            }
            price = StandInAds.ecpm(request.codeId);
            view = StandInAds.view(context, request.codeId, 0, 0, new StandInAds.Events() {
                public void onClick() {
                    listener.onNativeExpressAdClick();
                }

                public void onSkip() {
                }

                public void onClose() {
                    listener.onNativeExpressAdClosed();
                }
            });
            StandInAds.onShown(view, listener::onNativeExpressAdShow);
            listener.onNativeExpressAdLoadSuccess();
        });
    }

    public double getBidPrice() {
        return price;
    }

    public boolean isReady() {
        return view != null && !destroyed;
    }

    public View getExpressView() {
        return view;
    }

    public void destroyAd() {
        destroyed = true;
        view = null;
    }
}
