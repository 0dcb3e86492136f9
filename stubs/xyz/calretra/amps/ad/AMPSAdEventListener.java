/* Stand-in for the AMPS ad aggregator SDK (an ad SDK no registry serves): only the members the app calls. */
package xyz.calretra.amps.ad;

import xyz.calretra.amps.common.AMPSError;

/** What the app hears of a splash or interstitial ad. */
public interface AMPSAdEventListener {
    void onAmpsAdLoaded();

    void onAmpsAdFailed(AMPSError error);

    void onAmpsAdShow();

    void onAmpsAdShowFailed(AMPSError error);

    void onAmpsAdClicked();

    void onAmpsAdDismiss();
}
