/* Stand-in for the AMPS ad aggregator SDK (an ad SDK no registry serves): only the members the app calls. */
package xyz.calretra.amps.init.inter;

import xyz.calretra.amps.common.AMPSError;

/** The answer to AMPSSDK.init. */
public interface IAMPSInitCallback {
    void successCallback();

    void failCallback(AMPSError error);
}
