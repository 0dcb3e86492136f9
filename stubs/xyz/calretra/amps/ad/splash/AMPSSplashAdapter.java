/* Stand-in for the AMPS ad aggregator SDK (an ad SDK no registry serves): only the members the app calls. */
package xyz.calretra.amps.ad.splash;

import android.view.ViewGroup;
import xyz.calretra.amps.ad.base.AMPSAdAdapterListener;
import xyz.calretra.amps.ad.base.AMPSBaseAdapter;

/** A channel's splash adapter. */
public abstract class AMPSSplashAdapter extends AMPSBaseAdapter<AMPSAdAdapterListener> {
    public abstract void showAd(ViewGroup container);
}
