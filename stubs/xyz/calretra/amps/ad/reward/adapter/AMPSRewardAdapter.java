/* Stand-in for the AMPS ad aggregator SDK (an ad SDK no registry serves): only the members the app calls. */
package xyz.calretra.amps.ad.reward.adapter;

import android.app.Activity;
import java.util.Map;
import xyz.calretra.amps.ad.base.AMPSBaseAdapter;

public abstract class AMPSRewardAdapter extends AMPSBaseAdapter<AMPSRewardVideoAdAdapterListener> {
    public abstract void showAd(Activity activity);

    public void onRewardArrived(boolean verified, int amount, Map<String, Object> extra) {
        if (mAdapterListener != null) mAdapterListener.onRewardArrived(verified, amount, extra);
    }
}
