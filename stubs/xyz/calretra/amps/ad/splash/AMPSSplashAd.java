/* Stand-in for the AMPS ad aggregator SDK (an ad SDK no registry serves): only the members the app calls. */
package xyz.calretra.amps.ad.splash;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import standin.StandInAds;
import xyz.calretra.amps.ad.AMPSAd;
import xyz.calretra.amps.ad.AMPSAdEventListener;
import xyz.calretra.amps.ad.base.AMPSAdAdapterListener;
import xyz.calretra.amps.common.AMPSError;

/** A splash of one space; where no channel fills it, the service answers with its own full-screen ad of the space. */
public class AMPSSplashAd extends AMPSAd<AMPSSplashAdapter, AMPSAdAdapterListener> {
    public AMPSSplashAd(Context context, String spaceId, AMPSAdEventListener eventListener) {
        super(context, spaceId, eventListener);
    }

    @Override
    protected Class<AMPSSplashAdapter> adapterType() { return AMPSSplashAdapter.class; }

    @Override
    protected AMPSAdAdapterListener adapterListener() { return new BaseListener() { }; }

    @Override
    protected AMPSSplashAdapter ownAd() { return new OwnSplash(adapterListener()); }

    public void show(ViewGroup container) {
        if (adapter == null) {
            if (eventListener != null) eventListener.onAmpsAdShowFailed(new AMPSError("-1", "ad not loaded"));
            return;
        }
        adapter.showAd(container);
    }

    /** The service's own splash: an ad of the space, the size of the screen it is requested on. */
    private final class OwnSplash extends AMPSSplashAdapter {
        private final View view;

        OwnSplash(AMPSAdAdapterListener listener) {
            mAdapterListener = listener;
            DisplayMetrics size = context.getResources().getDisplayMetrics();
            view = StandInAds.view(context, spaceId, size.widthPixels, size.heightPixels, new StandInAds.Events() {
                public void onClick() { onAdClicked(); }

                public void onSkip() { onAdDismiss(); }

                public void onClose() { onAdDismiss(); }
            });
        }

        @Override
        public boolean isValid() { return mAdapterListener != null; }

        @Override
        public void showAd(ViewGroup container) {
            StandInAds.showIn(container, view);
            onAdShow();
        }
    }
}
