/*
 * Sends a banner load result for its stored slot to the AlphaSlotAdapter. onSlotResult handles
 * success and countDownFail handles failure.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import com.elvazo.ltsdk.adapter.base.banner.BannerAdListener;
import com.elvazo.ltsdk.adapter.base.banner.BaseBannerAdapter;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class BannerLoadListener5 implements BannerAdListener {
    public final AlphaSlotAdapter adapter;
    public final LTAdSlot slot;

    public BannerLoadListener5(AlphaSlotAdapter adapter, LTAdSlot slot) {
        this.adapter = adapter;
        this.slot = slot;
    }

    @Override
    public final void onAdLoaded(BaseBannerAdapter bannerAdapter) {
        adapter.onSlotResult(slot, bannerAdapter);
    }

    @Override
    public final void onFail(int error, String msg) {
        // error and msg are discarded; the adapter only learns that this slot's load did not
        // succeed.
        adapter.countDownFail();
    }
}
