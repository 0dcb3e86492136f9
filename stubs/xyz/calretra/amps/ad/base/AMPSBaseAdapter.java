/* Stand-in for the AMPS ad aggregator SDK (an ad SDK no registry serves): only the members the app calls. */
package xyz.calretra.amps.ad.base;

import android.content.Context;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.inner.AMPSAdBiddingListener;
import xyz.calretra.amps.init.AMPSInitAdapterConfig;
import xyz.calretra.amps.model.AMPSAdapterModel;

/**
 * A channel adapter, made by the aggregator from the class name its config gives. The aggregator asks a
 * bidding channel for its price (startBid) and then loads the chosen channel (loadNetworkAd); the adapter
 * answers through the on* methods.
 */
public abstract class AMPSBaseAdapter<L extends AMPSAdAdapterListener> {
    public boolean isBidding;
    public AMPSInitAdapterConfig mInitAdapterConfig;
    public String mSpaceId;
    public Context mContext;
    protected AMPSAdBiddingListener mBiddingListener;
    protected L mAdapterListener;

    private void take(Context context, AMPSAdapterModel model) {
        mContext = context;
        mSpaceId = model.getSpaceId();
        mInitAdapterConfig = model.getInitAdapterConfig();
    }

    public void startBid(Context context, AMPSAdapterModel model, AMPSAdBiddingListener biddingListener) {
        take(context, model);
        isBidding = true;
        mBiddingListener = biddingListener;
    }

    public void loadNetworkAd(Context context, AMPSAdapterModel model, L adAdapterListener) {
        take(context, model);
        isBidding = model.isBidding();
        mAdapterListener = adAdapterListener;
    }

    public abstract boolean isValid();

    public void destroy() {
        mAdapterListener = null;
        mBiddingListener = null;
    }

    public void onC2SBiddingSuccess(int ecpm) {
        if (mBiddingListener != null) mBiddingListener.onC2SBiddingSuccess(ecpm);
    }

    public void onAdLoad() {
        if (mAdapterListener != null) mAdapterListener.onAdLoad();
    }

    /** A failure before loadNetworkAd ends the channel's bid; after it, the load. */
    public void onAdFailed(String code, String message) {
        AMPSError error = new AMPSError(code, message);
        if (mAdapterListener != null) mAdapterListener.onAdFailed(error);
        else if (mBiddingListener != null) mBiddingListener.onC2SBiddingFail(error);
    }

    public void onAdShow() {
        if (mAdapterListener != null) mAdapterListener.onAdShow();
    }

    public void onAdShowFailed(String code, String message) {
        if (mAdapterListener != null) mAdapterListener.onAdShowFailed(new AMPSError(code, message));
    }

    public void onAdClicked() {
        if (mAdapterListener != null) mAdapterListener.onAdClicked();
    }

    public void onAdDismiss() {
        if (mAdapterListener != null) mAdapterListener.onAdDismiss();
    }
}
