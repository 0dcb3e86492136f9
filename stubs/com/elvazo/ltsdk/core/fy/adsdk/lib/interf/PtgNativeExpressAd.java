package com.elvazo.ltsdk.core.fy.adsdk.lib.interf;

import android.view.View;

/**
 * Stand-in for the FanWei (Ptg) ad SDK: a loaded express ad (banner or draw), as a view.
 */
public interface PtgNativeExpressAd {
    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    View getExpressAdView();

    double getEcpm();

    boolean isReady();

    void destroy();

    interface ExpressAdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }
}
