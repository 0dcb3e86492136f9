package com.elvazo.ltsdk.core.kat.mob.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elvazo.ltsdk.core.kat.mob.ad.listener.AdListener;
import com.elvazo.ltsdk.core.kat.mob.ad.listener.RewardAdListener;
import com.elvazo.ltsdk.core.kat.mob.ad.listener.RewardInfo;

import standin.StandInAds;

/**
 * Stand-in for the ShangTui (Ltmb) ad SDK: a loaded template ad (splash, interstitial, reward or
 * express draw) with its controller.
 */
public class TemplateAd {
    private final String sposId;
    private final int ecpm;
    private final AdListener listener;
    private Activity activity;
    private boolean closed;
    private final AdControllerProxy proxy = new AdControllerProxy();

    public TemplateAd(String sposId, int ecpm, AdListener listener) {
        this.sposId = sposId;
        this.ecpm = ecpm;
        this.listener = listener;
    }

    public AdControllerProxy getAdControllerProxy() { return proxy; }

    public void setActivity(Activity activity) { this.activity = activity; }

    public void render(ViewGroup container) { proxy.showAd(container); }

    private View view(Context context) {
        View v = StandInAds.view(context, sposId, 0, 0, new StandInAds.Events() {
            public void onClick() { listener.onAdClicked(); }

            public void onSkip() { listener.onAdSkipped(); }

            public void onClose() {
                if (listener instanceof RewardAdListener) {
                    ((RewardAdListener) listener).onVideoPlayEnd();
                    ((RewardAdListener) listener).onRewardVerify(new RewardInfo(true));
                }
                listener.onAdClosed();
            }
        });
        StandInAds.onShown(v, listener::onAdExposure);
        return v;
    }

    public class AdControllerProxy {
        public int getECPM() { return ecpm; }

        public boolean isReady() { return !closed; }

        public void closeAd() { closed = true; }

        public void showAd(ViewGroup container) {
            if (closed) {
                listener.onShowError(50002, "ad closed");
                return;
            }
            StandInAds.showIn(container, view(container.getContext()));
        }

        public void showAd(Activity activity) {
            if (closed) {
                listener.onShowError(50002, "ad closed");
                return;
            }
            StandInAds.showIn(activity, view(activity));
        }
    }
}
