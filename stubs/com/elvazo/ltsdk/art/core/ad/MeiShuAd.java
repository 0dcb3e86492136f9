package com.elvazo.ltsdk.art.core.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elvazo.ltsdk.art.core.ad.banner.IBannerAd;
import com.elvazo.ltsdk.art.core.ad.interstitial.InterstitialAd;
import com.elvazo.ltsdk.art.core.ad.reward.RewardInteractionListener;
import com.elvazo.ltsdk.art.core.ad.reward.RewardVideoAd;
import com.elvazo.ltsdk.art.core.ad.splash.ISplashAd;
import com.elvazo.ltsdk.art.core.ad.splash.SplashInteractionListener;
import com.elvazo.ltsdk.art.core.loader.EventLoadListener;
import com.elvazo.ltsdk.art.core.loader.InteractionListener;
import com.elvazo.ltsdk.art.core.utils.AdError;

import java.util.HashMap;

import standin.StandInAds;

/**
 * Stand-in for the MeiShu ad SDK: one loaded splash, banner, interstitial or reward ad, answered
 * from the ads booked in StandInAds for the pid.
 */
public class MeiShuAd implements ISplashAd, IBannerAd, InterstitialAd, RewardVideoAd {
    private final LtAdSlot slot;
    private final AdData data;
    private InteractionListener listener;
    private boolean destroyed;

    MeiShuAd(LtAdSlot slot) {
        this.slot = slot;
        this.data = new AdData(StandInAds.ecpm(slot.pid));
    }

    /**
     * The event loaders' common load: no fill fails, else the ad loads and is rendered.
     */
    public static void load(LtAdSlot slot, EventLoadListener listener) {
        StandInAds.later(() -> {
            if (!StandInAds.has(slot.pid)) {
                listener.onLoadFail(new AdError(80001, "no fill"));
                return;
            }
            MeiShuAd ad = new MeiShuAd(slot);
            listener.onLoadSuccess(ad);
            listener.onRenderSuccess(ad);
        });
    }

    @Override public AdData getData() { return data; }

    @Override public boolean isAdValid() { return !destroyed; }

    @Override public void setInteractionListener(InteractionListener listener) { this.listener = listener; }

    @Override public void destroy() { destroyed = true; }

    private View view(Context context) {
        return StandInAds.view(context, slot.pid, 0, 0, new StandInAds.Events() {
            public void onClick() { if (listener != null) listener.onAdClicked(); }

            public void onSkip() {
                if (listener instanceof SplashInteractionListener) {
                    ((SplashInteractionListener) listener).onSkip();
                } else if (listener != null) {
                    listener.onAdClosed();
                }
            }

            public void onClose() {
                if (listener instanceof RewardInteractionListener) {
                    ((RewardInteractionListener) listener).onReward(new HashMap<>());
                }
                if (listener != null) listener.onAdClosed();
            }
        });
    }

    @Override
    public void showAd(ViewGroup container) {
        View v = view(container.getContext());
        StandInAds.onShown(v, () -> { if (listener != null) listener.onAdExposure(); });
        StandInAds.showIn(container, v);
    }

    @Override
    public void showAd(Activity activity) {
        StandInAds.showIn(activity, view(activity));
        if (listener != null) listener.onAdExposure();
    }
}
