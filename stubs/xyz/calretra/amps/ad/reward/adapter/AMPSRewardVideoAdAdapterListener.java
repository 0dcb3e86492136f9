/* Stand-in for the AMPS ad aggregator SDK (an ad SDK no registry serves): only the members the app calls. */
package xyz.calretra.amps.ad.reward.adapter;

import java.util.Map;
import xyz.calretra.amps.ad.base.AMPSAdAdapterListener;

public interface AMPSRewardVideoAdAdapterListener extends AMPSAdAdapterListener {
    void onRewardArrived(boolean verified, int amount, Map<String, Object> extra);
}
