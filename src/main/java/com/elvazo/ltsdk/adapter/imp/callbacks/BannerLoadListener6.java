/*
 * Passes a banner load outcome back to the AlphaSlotAdapter that created it. The loaded adapter
 * and the constructor's slot go to onSlotResult, and failures go to countDownFail.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import com.elvazo.ltsdk.adapter.base.banner.BannerAdListener;
import com.elvazo.ltsdk.adapter.base.banner.BaseBannerAdapter;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class BannerLoadListener6 implements BannerAdListener {
    public final AlphaSlotAdapter adapter;
    public final LTAdSlot slot;

    public BannerLoadListener6(AlphaSlotAdapter adapter, LTAdSlot slot) {
        this.adapter = adapter;
        this.slot = slot;
    }

    @Override
    public final void onAdLoaded(BaseBannerAdapter bannerAdapter) {
        adapter.onSlotResult(slot, bannerAdapter);
    }

    @Override
    public final void onFail(int error, String msg) {
        // Failure detail is dropped here: countDownFail is called with no code or message.
        adapter.countDownFail();
    }
}
