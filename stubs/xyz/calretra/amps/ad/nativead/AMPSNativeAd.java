/* Stand-in for the AMPS ad aggregator SDK (an ad SDK no registry serves): only the members the app calls. */
package xyz.calretra.amps.ad.nativead;

import android.content.Context;
import java.util.Collections;
import java.util.List;
import xyz.calretra.amps.ad.AMPSAd;
import xyz.calretra.amps.ad.AMPSAdEventListener;
import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdAdapterListener;
import xyz.calretra.amps.ad.nativead.adapter.AMPSNativeAdapter;
import xyz.calretra.amps.ad.nativead.inter.AMPSNativeAdExpressInfo;

/** Native express ads: once loaded, each item of getNativeListInfo renders into its own view. */
public class AMPSNativeAd extends AMPSAd<AMPSNativeAdapter, AMPSNativeAdAdapterListener> {
    public AMPSNativeAd(Context context, String spaceId, AMPSAdEventListener eventListener) {
        super(context, spaceId, eventListener);
    }

    @Override
    protected Class<AMPSNativeAdapter> adapterType() { return AMPSNativeAdapter.class; }

    @Override
    protected AMPSNativeAdAdapterListener adapterListener() {
        class Listener extends BaseListener implements AMPSNativeAdAdapterListener { }
        return new Listener();
    }

    public List<AMPSNativeAdExpressInfo> getNativeListInfo() {
        return adapter == null ? Collections.emptyList() : adapter.getNativeListInfo();
    }
}
