/*
 * Starts a bidding pull for one ad slot and ranks results by price. pullSources chooses a context
 * and hands the slot to the adapter for the slot's ad type, with the listener wrapped in a
 * BiddingCallbackHolder. sortAndPickBest orders a list of AdResult entries with compareSources and
 * returns the top ad.
 */
package com.elvazo.ltsdk.bidding;

import android.app.Activity;
import android.content.Context;

import com.elvazo.ltsdk.adapter.base.AdMaterial;
import com.elvazo.ltsdk.adapter.imp.callbacks.AlphaSlotAdapter;
import com.elvazo.ltsdk.adapter.imp.callbacks.BetaSlotAdapter;
import com.elvazo.ltsdk.adapter.imp.callbacks.InterstitialAdapter;
import com.elvazo.ltsdk.adapter.imp.callbacks.GammaSlotAdapter;
import com.elvazo.ltsdk.adapter.imp.callbacks.RewardVideoLoader;
import com.elvazo.ltsdk.adapter.manager.AdResult;
import com.elvazo.ltsdk.bidding.interfaces.BiddingListener;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.load.slot.LTBaseAd;
import com.elvazo.ltsdk.utils.AppContext;
import com.elvazo.ltsdk.utils.LogUtils2;

import java.util.ArrayList;

public final class BiddingManager {
    public static final Object lock = new Object();
    public volatile static BiddingManager instance;

    /**
     * Double-checked locking: the lock ensures only one instance is built, and the volatile field
     * ensures other threads see it fully constructed.
     */
    public static BiddingManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new BiddingManager();
                }
            }
        }
        return instance;
    }

    public final void pullSources(final Activity activity, LTAdSlot slot,
                                  final BiddingListener listener) {
        final BiddingCallbackHolder holder = new BiddingCallbackHolder(this, listener);
        // Only the slot is checked here. When it is null the listener gets code 0 and no adapter
        // is created.
        if (slot == null) {
            LogUtils2.log("pull sources fail, code=%s, message=%s", 0, "LTAdSlot or Listener is null");
            listener.fail(0, "LTAdSlot or Listener is null");
            return;
        }

        // A missing or finishing Activity is replaced by the application context in AppContext, so
        // loading does not depend on a closing screen.
        Context ctx = (activity == null || activity.isFinishing()) ? AppContext.context : activity;
        String adType = slot.getBuilder().getAdType();
        // Each known ad type builds its adapter and calls loadAll, and the adapter reaches the
        // listener through the holder. Any other type string fails with code -1.
        switch (adType) {
            case "REWARD":
                new RewardVideoLoader(ctx, slot, holder).loadAll();
                return;
            case "SPLASH":
                new BetaSlotAdapter(ctx, slot, holder).loadAll();
                return;
            case "INTERSTITIAL":
                new InterstitialAdapter(ctx, slot, holder).loadAll();
                return;
            case "DRAW":
                new GammaSlotAdapter(ctx, slot, holder).loadAll();
                return;
            case "BANNER":
                new AlphaSlotAdapter(ctx, slot, holder).loadAll();
                return;
            default:
                LogUtils2.log("pull sources fail, code=%s, message=%s", -1, "not ad type");
                listener.fail(-1, "not ad type");
        }
    }

    /**
     * Comparator ordering higher prices first: of prices 5 and 8 the 8 sorts ahead, and so does
     * 1.7 ahead of 1.2.
     */
    public static int compareSources(AdResult item1, AdResult item) {
        ((AdMaterial) item.ad).getSourceName();
        ((AdMaterial) item.ad).getSourceId();
        ((AdMaterial) item.ad).getBidType();
        ((AdMaterial) item.ad).getFloorPrice();
        // The arguments are swapped compared with an ascending compare, which makes the order
        // descending. Both ads must be AdMaterial instances, or the casts throw
        // ClassCastException.
        return Double.compare(((AdMaterial) item.ad).getPrice(), ((AdMaterial) item1.ad).getPrice());
    }

    /**
     * 排序并选出最高价广告源
     *
     * @param materialList 广告源列表
     * @return 最高价源，列表为空返回null
     */
    public static LTBaseAd sortAndPickBest(ArrayList<AdResult> materialList) {
        if (materialList.isEmpty()) {
            return null;
        }
        // Sorts the caller's list in place. List.sort is stable, so ads with equal prices keep
        // their incoming order and the first of them wins.
        materialList.sort(BiddingManager::compareSources);
        for (int i = 0; i < materialList.size(); ++i) {
            // Logs every entry in ranked order with its 1-based position, network ad id and price.
            LogUtils2.log("-> item [%s] %s sources list... = %s", i + 1, materialList.get(i).slot.getBuilder().getMediaNetworkAdId(), ((AdMaterial) materialList.get(i).ad).getPrice());
        }
        return materialList.get(0).ad;
    }

}
