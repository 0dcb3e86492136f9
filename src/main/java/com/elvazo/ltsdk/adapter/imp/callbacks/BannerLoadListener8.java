/*
 * Bridges a banner load callback to the AlphaSlotAdapter. A loaded banner adapter is delivered
 * with the stored slot to onSlotResult, and a failure goes to countDownFail.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import com.elvazo.ltsdk.adapter.base.banner.BannerAdListener;
import com.elvazo.ltsdk.adapter.base.banner.BaseBannerAdapter;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class BannerLoadListener8 implements BannerAdListener {
    public final AlphaSlotAdapter adapter;
    public final LTAdSlot slot;

    public BannerLoadListener8(AlphaSlotAdapter adapter, LTAdSlot slot) {
        this.adapter = adapter;
        this.slot = slot;
    }

    @Override
    public final void onAdLoaded(BaseBannerAdapter bannerAdapter) {
        adapter.onSlotResult(slot, bannerAdapter);
    }

    @Override
    public final void onFail(int error, String msg) {
        // Both arguments are ignored, so the adapter cannot distinguish between kinds of failure
        // coming from this listener.
        adapter.countDownFail();
    }
}
