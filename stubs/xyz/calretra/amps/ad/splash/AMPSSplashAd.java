/* Stand-in for the AMPS ad aggregator SDK (an ad SDK no registry serves): only the members the app calls. */
package xyz.calretra.amps.ad.splash;

import android.content.Context;
import android.view.ViewGroup;
import xyz.calretra.amps.ad.AMPSAd;
import xyz.calretra.amps.ad.AMPSAdEventListener;
import xyz.calretra.amps.ad.base.AMPSAdAdapterListener;
import xyz.calretra.amps.common.AMPSError;

public class AMPSSplashAd extends AMPSAd<AMPSSplashAdapter, AMPSAdAdapterListener> {
    public AMPSSplashAd(Context context, String spaceId, AMPSAdEventListener eventListener) {
        super(context, spaceId, eventListener);
    }

    @Override
    protected Class<AMPSSplashAdapter> adapterType() { return AMPSSplashAdapter.class; }

    @Override
    protected AMPSAdAdapterListener adapterListener() { return new BaseListener() { }; }

    public void show(ViewGroup container) {
        if (adapter == null) {
            if (eventListener != null) eventListener.onAmpsAdShowFailed(new AMPSError("-1", "ad not loaded"));
            return;
        }
        adapter.showAd(container);
    }
}
