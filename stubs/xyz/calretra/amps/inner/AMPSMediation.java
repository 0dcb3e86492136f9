/* Stand-in for the AMPS ad aggregator SDK (an ad SDK no registry serves): only the members the app calls. */
package xyz.calretra.amps.inner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import xyz.calretra.amps.AMPSSDK;
import xyz.calretra.amps.ad.base.AMPSAdAdapterListener;
import xyz.calretra.amps.ad.base.AMPSBaseAdapter;
import xyz.calretra.amps.common.AMPSError;
import xyz.calretra.amps.init.AMPSInitAdapterConfig;
import xyz.calretra.amps.model.AMPSAdapterModel;

/**
 * One load of an ad space: makes the config's adapters of the ad type by class name, asks the bidding ones
 * for a price (until all answered or the timeout), then loads the bidders from the highest price down and
 * after them the waterfall ones in config order, until one loads.
 */
public final class AMPSMediation<A extends AMPSBaseAdapter<L>, L extends AMPSAdAdapterListener> {
    public static final long BID_TIMEOUT_MS = 5000;

    /** One line of the mediation config. */
    public static final class Channel {
        final String adapterClass;
        final String appId;
        final boolean bidding;

        public Channel(String adapterClass, String appId, boolean bidding) {
            this.adapterClass = adapterClass;
            this.appId = appId;
            this.bidding = bidding;
        }
    }

    public interface Callback<A> {
        void onLoaded(A adapter, int ecpm);

        void onFailed(AMPSError error);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String spaceId;
    private final Class<A> type;
    private final L listener;
    private final Callback<A> callback;
    private final Map<A, AMPSAdapterModel> models = new HashMap<>();
    private final Map<A, Integer> bids = new HashMap<>();
    private final List<A> waterfall = new ArrayList<>();
    private final List<A> candidates = new ArrayList<>();
    private int pendingBids;
    private boolean biddingDone;
    private A current;
    private boolean loaded;
    private AMPSError lastError = new AMPSError("-1", "no fill");

    /** listener hears the loading adapter; its onAdLoad / onAdFailed must go to onAdLoad / onAdFailed here. */
    public AMPSMediation(Context context, String spaceId, Class<A> type, L listener, Callback<A> callback) {
        this.context = context;
        this.spaceId = spaceId;
        this.type = type;
        this.listener = listener;
        this.callback = callback;
    }

    public synchronized void load() {
        List<A> bidders = new ArrayList<>();
        for (Channel channel : AMPSSDK.getChannels()) {
            A adapter = create(channel.adapterClass);
            if (adapter == null) continue;
            models.put(adapter, new AMPSAdapterModel(spaceId, new AMPSInitAdapterConfig(channel.appId), channel.bidding));
            if (channel.bidding) bidders.add(adapter);
            else waterfall.add(adapter);
        }
        pendingBids = bidders.size();
        if (pendingBids == 0) {
            finishBidding();
            return;
        }
        handler.postDelayed(this::finishBidding, BID_TIMEOUT_MS);
        for (A adapter : bidders) {
            adapter.startBid(context, models.get(adapter), new AMPSAdBiddingListener() {
                @Override
                public void onC2SBiddingSuccess(int ecpm) { bidAnswered(adapter, ecpm, null); }

                @Override
                public void onC2SBiddingFail(AMPSError error) { bidAnswered(adapter, null, error); }
            });
        }
    }

    private A create(String className) {
        try {
            Class<?> cls = Class.forName(className);
            return type.isAssignableFrom(cls) ? type.cast(cls.getDeclaredConstructor().newInstance()) : null;
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }

    private synchronized void bidAnswered(A adapter, Integer ecpm, AMPSError error) {
        if (biddingDone) return;
        if (ecpm != null) bids.put(adapter, ecpm);
        else lastError = error;
        if (--pendingBids == 0) finishBidding();
    }

    private synchronized void finishBidding() {
        if (biddingDone) return;
        biddingDone = true;
        handler.removeCallbacksAndMessages(null);
        List<A> ranked = new ArrayList<>(bids.keySet());
        ranked.sort((a, b) -> Integer.compare(bids.get(b), bids.get(a)));
        for (A adapter : models.keySet()) {
            if (!ranked.contains(adapter) && !waterfall.contains(adapter)) adapter.destroy();
        }
        candidates.addAll(ranked);
        candidates.addAll(waterfall);
        next();
    }

    private void next() {
        if (candidates.isEmpty()) {
            current = null;
            callback.onFailed(lastError);
            return;
        }
        current = candidates.remove(0);
        current.loadNetworkAd(context, models.get(current), listener);
    }

    public synchronized void onAdLoad() {
        if (current == null || loaded) return;
        loaded = true;
        for (A other : candidates) other.destroy();
        candidates.clear();
        Integer ecpm = bids.get(current);
        callback.onLoaded(current, ecpm == null ? 0 : ecpm);
    }

    public synchronized void onAdFailed(AMPSError error) {
        if (current == null || loaded) return;
        lastError = error;
        current.destroy();
        next();
    }
}
