/* Stand-in for the AMPS ad aggregator SDK (an ad SDK no registry serves): only the members the app calls. */
package xyz.calretra.amps.ad.interstitial.adapter;

import android.app.Activity;
import xyz.calretra.amps.ad.base.AMPSBaseAdapter;

public abstract class AMPSInterstitialAdapter extends AMPSBaseAdapter<AMPSInterstitialAdAdapterListener> {
    public abstract void showAd(Activity activity);
}
