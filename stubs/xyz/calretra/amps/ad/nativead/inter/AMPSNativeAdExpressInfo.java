/* Stand-in for the AMPS ad aggregator SDK (an ad SDK no registry serves): only the members the app calls. */
package xyz.calretra.amps.ad.nativead.inter;

import android.view.View;
import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdExpressListener;

/** One loaded native ad that the channel renders into its own view. */
public interface AMPSNativeAdExpressInfo {
    void render();

    View getNativeExpressAdView();

    void setAMPSNativeAdExpressListener(AMPSNativeAdExpressListener listener);

    int getECPM();

    void destroy();
}
