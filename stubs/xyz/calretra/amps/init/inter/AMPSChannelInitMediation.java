/* Stand-in for the AMPS ad aggregator SDK (an ad SDK no registry serves): only the members the app calls. */
package xyz.calretra.amps.init.inter;

import xyz.calretra.amps.init.AMPSInitAdapterConfig;

/** A channel's initializer: starts the channel's SDK with the app id the aggregator's config gives. */
public abstract class AMPSChannelInitMediation {
    public abstract void initSDK(AMPSInitAdapterConfig initConfig, IAMPSChannelInitCallBack callBack);

    /** Answers a channel that is already running. */
    protected void initSDKSuccess(IAMPSChannelInitCallBack callBack) {
        if (callBack != null) callBack.successCallBack();
    }
}
