/*
 * Forwards a banner load result, tagged with the stored slot, to the AlphaSlotAdapter. Success
 * calls onSlotResult with the loaded adapter, and failure calls countDownFail.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import com.elvazo.ltsdk.adapter.base.banner.BannerAdListener;
import com.elvazo.ltsdk.adapter.base.banner.BaseBannerAdapter;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class BannerLoadListener2 implements BannerAdListener {
    public final AlphaSlotAdapter adapter;
    public final LTAdSlot slot;

    public BannerLoadListener2(AlphaSlotAdapter adapter, LTAdSlot slot) {
        this.adapter = adapter;
        this.slot = slot;
    }

    @Override
    public final void onAdLoaded(BaseBannerAdapter bannerAdapter) {
        adapter.onSlotResult(slot, bannerAdapter);
    }

    @Override
    public final void onFail(int error, String msg) {
        // The failure code and message go nowhere; countDownFail takes no arguments, so that
        // detail is lost at this point.
        adapter.countDownFail();
    }
}
