/* Stand-in for the AMPS ad aggregator SDK (an ad SDK no registry serves): only the members the app calls. */
package xyz.calretra.amps.ad.interstitial;

import android.app.Activity;
import android.content.Context;
import xyz.calretra.amps.ad.AMPSAd;
import xyz.calretra.amps.ad.AMPSAdEventListener;
import xyz.calretra.amps.ad.interstitial.adapter.AMPSInterstitialAdAdapterListener;
import xyz.calretra.amps.ad.interstitial.adapter.AMPSInterstitialAdapter;
import xyz.calretra.amps.common.AMPSError;

public class AMPSInterstitialAd extends AMPSAd<AMPSInterstitialAdapter, AMPSInterstitialAdAdapterListener> {
    public AMPSInterstitialAd(Context context, String spaceId, AMPSAdEventListener eventListener) {
        super(context, spaceId, eventListener);
    }

    @Override
    protected Class<AMPSInterstitialAdapter> adapterType() { return AMPSInterstitialAdapter.class; }

    @Override
    protected AMPSInterstitialAdAdapterListener adapterListener() {
        class Listener extends BaseListener implements AMPSInterstitialAdAdapterListener { }
        return new Listener();
    }

    public void show(Activity activity) {
        if (adapter == null) {
            if (eventListener != null) eventListener.onAmpsAdShowFailed(new AMPSError("-1", "ad not loaded"));
            return;
        }
        adapter.showAd(activity);
    }
}
