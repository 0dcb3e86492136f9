/* Stand-in for the AMPS ad aggregator SDK (an ad SDK no registry serves): only the members the app calls. */
package xyz.calretra.amps.ad.interstitial.adapter;

import xyz.calretra.amps.ad.base.AMPSAdAdapterListener;

public interface AMPSInterstitialAdAdapterListener extends AMPSAdAdapterListener {
}
