/*
 * Routes a banner load outcome for the slot given at construction to the AlphaSlotAdapter. A
 * loaded banner adapter goes to onSlotResult, and any failure goes to countDownFail.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import com.elvazo.ltsdk.adapter.base.banner.BannerAdListener;
import com.elvazo.ltsdk.adapter.base.banner.BaseBannerAdapter;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class BannerLoadListener1 implements BannerAdListener {
    public final AlphaSlotAdapter adapter;
    public final LTAdSlot slot;

    public BannerLoadListener1(AlphaSlotAdapter adapter, LTAdSlot slot) {
        this.adapter = adapter;
        this.slot = slot;
    }

    @Override
    public final void onAdLoaded(BaseBannerAdapter bannerAdapter) {
        adapter.onSlotResult(slot, bannerAdapter);
    }

    @Override
    public final void onFail(int error, String msg) {
        // error and msg are not forwarded, so the adapter sees only that the load failed, with no
        // code or reason.
        adapter.countDownFail();
    }
}
