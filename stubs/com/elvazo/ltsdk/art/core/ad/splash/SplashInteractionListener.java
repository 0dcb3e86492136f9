package com.elvazo.ltsdk.art.core.ad.splash;

import com.elvazo.ltsdk.art.core.loader.InteractionListener;

/**
 * Stand-in for the MeiShu ad SDK: splash events.
 */
public interface SplashInteractionListener extends InteractionListener {
    void onSkip();

    void onTimeOver();

    void onTick(long millisUntilFinished);
}
