/* Stand-in for the AMPS ad aggregator SDK (an ad SDK no registry serves): only the members the app calls. */
package xyz.calretra.amps.ad.base;

import xyz.calretra.amps.common.AMPSError;

/** What a channel adapter tells the aggregator about its ad. */
public interface AMPSAdAdapterListener {
    void onAdLoad();

    void onAdFailed(AMPSError error);

    void onAdShow();

    void onAdShowFailed(AMPSError error);

    void onAdClicked();

    void onAdDismiss();
}
