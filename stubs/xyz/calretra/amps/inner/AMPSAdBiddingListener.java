/* Stand-in for the AMPS ad aggregator SDK (an ad SDK no registry serves): only the members the app calls. */
package xyz.calretra.amps.inner;

import xyz.calretra.amps.common.AMPSError;

/** A channel's answer to the aggregator's client-to-server bid request. */
public interface AMPSAdBiddingListener {
    void onC2SBiddingSuccess(int ecpm);

    void onC2SBiddingFail(AMPSError error);
}
