/* Stand-in for the AMPS ad aggregator SDK (an ad SDK no registry serves): only the members the app calls. */
package xyz.calretra.amps.ad.nativead.adapter;

import android.view.View;

public interface AMPSNativeAdExpressListener {
    void onRenderSuccess(View view, float width, float height);

    void onRenderFail(View view, String message, int code);

    void onAdShow();

    void onAdClicked();

    void onAdClosed(View view);
}
