package com.elvazo.ltsdk.core.fy.adsdk.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.function.Consumer;

import com.elvazo.ltsdk.core.fy.adsdk.lib.interf.PtgInterstitialAd;
import com.elvazo.ltsdk.core.fy.adsdk.lib.interf.PtgNativeExpressAd;
import com.elvazo.ltsdk.core.fy.adsdk.lib.interf.PtgRewardVideoAd;
import com.elvazo.ltsdk.core.fy.adsdk.lib.interf.PtgSplashAd;
import com.elvazo.ltsdk.core.fy.adsdk.lib.model.AdError;
import com.elvazo.ltsdk.core.fy.adsdk.lib.model.AdSlot;
import com.elvazo.ltsdk.core.fy.adsdk.lib.provider.PtgAdNative;

import standin.StandInAds;

/**
 * Stand-in for the FanWei (Ptg) ad SDK: answers splash, reward, express (banner or draw) and
 * interstitial loads from the ads booked in StandInAds, and shows them with the stand-in view.
 */
public final class PtgAdSdk implements PtgAdNative {
    private static final PtgAdSdk instance = new PtgAdSdk();

    public static PtgAdNative get() {
        return instance;
    }

    @Override
    public void loadSplashAd(Context context, AdSlot slot, SplashAdListener listener) {
        answer(slot, listener::onError, () -> listener.onSplashAdLoad(new Splash(slot)));
    }

    @Override
    public void loadRewardVideoAd(Context context, AdSlot slot, RewardVideoAdListener listener) {
        answer(slot, listener::onError, () -> listener.onRewardVideoAdLoad(new Reward(slot)));
    }

    @Override
    public void loadNativeExpressAd(Context context, AdSlot slot, NativeExpressAdListener listener) {
        answer(slot, listener::onError, () -> listener.onNativeExpressAdLoad(new Express(context, slot)));
    }

    @Override
    public void loadInterstitialAd(Context context, AdSlot slot, InterstitialAdListener listener) {
        answer(slot, listener::onError, () -> listener.onInterstitialAdLoad(new Interstitial(slot)));
    }

    /** A booked slot loads; any other gets "no fill". */
    private static void answer(AdSlot slot, Consumer<AdError> onError, Runnable onLoad) {
        StandInAds.later(() -> {
            if (StandInAds.has(slot.slotId)) onLoad.run();
            else onError.accept(new AdError(40001, "no fill"));
        });
    }

    /** A loaded ad: its slot's price, ready until destroyed. */
    abstract static class Booked {
        final double ecpm;
        boolean destroyed;

        Booked(AdSlot slot) {
            this.ecpm = StandInAds.ecpm(slot.slotId);
        }

        public double getEcpm() {
            return ecpm;
        }

        public boolean isReady() {
            return !destroyed;
        }

        public void destroy() {
            destroyed = true;
        }
    }

    static final class Splash extends Booked implements PtgSplashAd {
        final AdSlot slot;
        AdInteractionListener listener;

        Splash(AdSlot slot) {
            super(slot);
            this.slot = slot;
        }

        @Override
        public void setSplashInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showAd(ViewGroup container) {
            View v = StandInAds.view(container.getContext(), slot.slotId, (int) slot.width, (int) slot.height, new StandInAds.Events() {
                public void onClick() {
                    if (listener != null) listener.onAdClicked();
                }

                public void onSkip() {
                    if (listener != null) listener.onAdSkip();
                }

                public void onClose() {
                    if (listener != null) listener.onDismiss(0);
                }
            });
            StandInAds.showIn(container, v);
            if (listener != null) {
                listener.onRenderSuccess();
                listener.onAdShow();
            }
        }
    }

    static final class Reward extends Booked implements PtgRewardVideoAd {
        final AdSlot slot;
        RewardAdInteractionListener listener;

        Reward(AdSlot slot) {
            super(slot);
            this.slot = slot;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            View v = StandInAds.view(activity, slot.slotId, 0, 0, new StandInAds.Events() {
                public void onClick() {
                    if (listener != null) listener.onAdVideoBarClick();
                }

                public void onSkip() {
                    if (listener != null) listener.onSkippedVideo();
                }

                public void onClose() {
                    if (listener != null) {
                        listener.onVideoComplete();
                        listener.onRewardVerify(true, new Bundle());
                        listener.onAdClose();
                    }
                }
            });
            StandInAds.showIn(activity, v);
            if (listener != null) {
                listener.onAdShow();
                listener.onVideoStart();
            }
        }
    }

    static final class Express extends Booked implements PtgNativeExpressAd {
        final View view;
        ExpressAdInteractionListener listener;

        Express(Context context, AdSlot slot) {
            super(slot);
            this.view = StandInAds.view(context, slot.slotId, (int) slot.width, (int) slot.height, new StandInAds.Events() {
                public void onClick() {
                    if (listener != null) listener.onAdClicked();
                }

                public void onSkip() {
                }

                public void onClose() {
                    if (listener != null) listener.onAdDismiss();
                }
            });
            StandInAds.onShown(view, () -> {
                if (listener != null) listener.onAdShow();
            });
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public View getExpressAdView() {
            return view;
        }
    }

    static final class Interstitial extends Booked implements PtgInterstitialAd {
        final AdSlot slot;
        InterstitialInteractionListener listener;

        Interstitial(AdSlot slot) {
            super(slot);
            this.slot = slot;
        }

        @Override
        public void setInterstitialInteractionListener(InterstitialInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showInterstitialAd(Activity activity) {
            View v = StandInAds.view(activity, slot.slotId, 0, 0, new StandInAds.Events() {
                public void onClick() {
                    if (listener != null) listener.onAdClicked();
                }

                public void onSkip() {
                    if (listener != null) listener.onAdClose();
                }

                public void onClose() {
                    if (listener != null) listener.onAdClose();
                }
            });
            StandInAds.showIn(activity, v);
            if (listener != null) listener.onAdShow();
        }
    }
}
