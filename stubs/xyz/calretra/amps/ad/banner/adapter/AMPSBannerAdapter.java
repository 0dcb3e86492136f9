/* Stand-in for the AMPS ad aggregator SDK (an ad SDK no registry serves): only the members the app calls. */
package xyz.calretra.amps.ad.banner.adapter;

import android.view.ViewGroup;
import xyz.calretra.amps.ad.base.AMPSBaseAdapter;

public abstract class AMPSBannerAdapter extends AMPSBaseAdapter<AMPSBannerAdAdapterListener> {
    public abstract void showAd(ViewGroup viewGroup);
}
