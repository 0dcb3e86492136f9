/* Stand-in for the AMPS ad aggregator SDK (an ad SDK no registry serves): only the members the app calls. */
package xyz.calretra.amps.ad.nativead.adapter;

import java.util.List;
import xyz.calretra.amps.ad.base.AMPSBaseAdapter;
import xyz.calretra.amps.ad.nativead.inter.AMPSNativeAdExpressInfo;

public abstract class AMPSNativeAdapter extends AMPSBaseAdapter<AMPSNativeAdAdapterListener> {
    /** The loaded ads, each rendered by the channel into its own view. */
    public abstract List<AMPSNativeAdExpressInfo> getNativeListInfo();
}
