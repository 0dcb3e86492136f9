/* Stand-in for the AMPS ad aggregator SDK (an ad SDK no registry serves): only the members the app calls. */
package xyz.calretra.amps.ad;

import android.content.Context;
import xyz.calretra.amps.ad.base.AMPSAdAdapterListener;
import xyz.calretra.amps.ad.base.AMPSBaseAdapter;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.inner.AMPSMediation;

/** An ad of one space that the app loads through the aggregator and then shows through the chosen channel's adapter. */
public abstract class AMPSAd<A extends AMPSBaseAdapter<L>, L extends AMPSAdAdapterListener> {
    protected final Context context;
    protected final String spaceId;
    protected final AMPSAdEventListener eventListener;
    protected A adapter;
    private int ecpm;
    private AMPSMediation<A, L> mediation;

    protected AMPSAd(Context context, String spaceId, AMPSAdEventListener eventListener) {
        this.context = context;
        this.spaceId = spaceId;
        this.eventListener = eventListener;
    }

    protected abstract Class<A> adapterType();

    /** The listener given to the loading adapter; it forwards through the base events below. */
    protected abstract L adapterListener();

    /** The ad the service answers itself when no channel fills; none unless the ad type has one. */
    protected A ownAd() { return null; }

    public void loadAd() {
        mediation = new AMPSMediation<>(context, spaceId, adapterType(), adapterListener(), new AMPSMediation.Callback<A>() {
            @Override
            public void onLoaded(A loaded, int price) {
                adapter = loaded;
                ecpm = price;
                if (eventListener != null) eventListener.onAmpsAdLoaded();
            }

            @Override
            public void onFailed(AMPSError error) {
                A own = ownAd();
                if (own != null) onLoaded(own, 0);
                else if (eventListener != null) eventListener.onAmpsAdFailed(error);
            }
        });
        mediation.load();
    }

    public boolean isReady() { return adapter != null && adapter.isValid(); }

    public int getECPM() { return ecpm; }

    public void destroy() {
        if (adapter != null) adapter.destroy();
        adapter = null;
    }

    /** The common part of the adapter listeners: load results go to the mediation, the rest to the app. */
    protected abstract class BaseListener implements AMPSAdAdapterListener {
        @Override
        public void onAdLoad() { mediation.onAdLoad(); }

        @Override
        public void onAdFailed(AMPSError error) { mediation.onAdFailed(error); }

        @Override
        public void onAdShow() { if (eventListener != null) eventListener.onAmpsAdShow(); }

        @Override
        public void onAdShowFailed(AMPSError error) { if (eventListener != null) eventListener.onAmpsAdShowFailed(error); }

        @Override
        public void onAdClicked() { if (eventListener != null) eventListener.onAmpsAdClicked(); }

        @Override
        public void onAdDismiss() { if (eventListener != null) eventListener.onAmpsAdDismiss(); }
    }
}
