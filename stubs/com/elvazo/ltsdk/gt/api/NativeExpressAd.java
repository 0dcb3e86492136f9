package com.elvazo.ltsdk.gt.api;

import android.content.Context;
import android.view.View;

import standin.StandInAds;

/**
 * Stand-in for the AdGain ad SDK: a native express (draw) ad answered from the ads booked in
 * StandInAds, as a view made with the context the app gives.
 */
public class NativeExpressAd extends Booked {
    private final Context context;
    private final NativeExpressAdListener listener;
    private View view;

    public NativeExpressAd(Context context, AdRequest request, NativeExpressAdListener listener) {
        super(request);
        this.context = context;
        this.listener = listener;
    }

    public void loadAd() {
        book(() -> {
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
        }, listener::onNativeExpressAdLoadError);
    }

    public View getExpressView() {
        return view;
    }
}
