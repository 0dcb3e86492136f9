/*
 * Loads a banner ad for one slot from whichever source the inherited MediationLoader asks for,
 * with one override per source. Each supported override builds that source's banner adapter,
 * attaches a listener holding this loader and the slot, and then starts the load with the
 * inherited context. Four sources, TuiAAd, ShangTui, SigMob and FeiSuo, have no banner path here.
 * They call countDownFail at once, so the caller sees them the same way as a load that failed.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import android.content.Context;

import com.elvazo.ltsdk.adapter.imp.litead.LiteAdBannerAdapter;
import com.elvazo.ltsdk.adapter.imp.fullscreen.TakuLoaderD;
import com.elvazo.ltsdk.adapter.imp.ptg.FanWeiBannerAdapter;
import com.elvazo.ltsdk.adapter.imp.mediation.base.MediationLoader;
import com.elvazo.ltsdk.adapter.imp.csj.CsjBannerAdapter;
import com.elvazo.ltsdk.adapter.imp.ads.SyBannerAdapter;
import com.elvazo.ltsdk.bidding.BiddingCallbackHolder;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class AlphaSlotAdapter extends MediationLoader {

    /**
     * Passes everything to MediationLoader, which keeps the context that each load call later
     * reads; this class adds no state of its own.
     */
    public AlphaSlotAdapter(Context context, LTAdSlot slot, BiddingCallbackHolder biddingCallback) {
        super(context, slot, biddingCallback);
    }


    @Override
    public void loadTuiAAd(LTAdSlot slot) {
        // No banner loader exists for this source, so countDownFail is called synchronously. This
        // is the same call the package's listeners make when a load fails.
        countDownFail();
    }

    @Override
    public void loadCsj(LTAdSlot slot) {
        CsjBannerAdapter bannerAd = new CsjBannerAdapter();
        // The listener is attached before load starts, so a result delivered during load itself
        // still reaches a listener tied to this loader and this slot.
        bannerAd.callback = new BannerLoadListener9(this, slot);
        bannerAd.load(context, slot);
    }

    @Override
    public void loadFangGe(LTAdSlot slot) {
        SyBannerAdapter bannerAd = new SyBannerAdapter();
        bannerAd.callback = new BannerLoadListener2(this, slot);
        bannerAd.load(context, slot);
    }

    @Override
    public void loadBLK(LTAdSlot slot) {
        // Several classes named BannerAdapter are in use, so this source's package is written out
        // in full.
        com.elvazo.ltsdk.adapter.imp.blk.BannerAdapter bannerAd = new com.elvazo.ltsdk.adapter.imp.blk.BannerAdapter();
        bannerAd.callback = new BannerLoadListener8(this, slot);
        bannerAd.load(context, slot);
    }

    @Override
    public void loadLiteAd(LTAdSlot slot) {
        LiteAdBannerAdapter adInstance = new LiteAdBannerAdapter();
        adInstance.callback = new BannerLoadListener1(this, slot);
        adInstance.load(context, slot);
    }

    @Override
    public void loadQingYun(LTAdSlot slot) {
        com.elvazo.ltsdk.adapter.imp.ads3.BannerAdapter bannerAd = new com.elvazo.ltsdk.adapter.imp.ads3.BannerAdapter();
        bannerAd.callback = new BannerLoadListener7(this, slot);
        bannerAd.load(context, slot);
    }

    @Override
    public void loadShangTui(LTAdSlot slot) {
        countDownFail();
    }

    @Override
    public void loadSigMob(LTAdSlot slot) {
        countDownFail();
    }

    @Override
    public void loadFeiSuo(LTAdSlot slot) {
        countDownFail();
    }

    @Override
    public void loadTaku(LTAdSlot slot) {
        TakuLoaderD bannerAd = new TakuLoaderD();
        bannerAd.callback = new BannerLoadListener6(this, slot);
        bannerAd.load(context, slot);
    }

    @Override
    public void loadAdMeiShu(LTAdSlot slot) {
        com.elvazo.ltsdk.adapter.imp.ads2.BannerAdapter bannerAd = new com.elvazo.ltsdk.adapter.imp.ads2.BannerAdapter();
        bannerAd.callback = new BannerLoadListener4(this, slot);
        bannerAd.load(context, slot);
    }

    @Override
    public void loadAdFanWei(LTAdSlot slot) {
        FanWeiBannerAdapter bannerAd = new FanWeiBannerAdapter();
        bannerAd.callback = new BannerLoadListener5(this, slot);
        bannerAd.load(context, slot);
    }

    @Override
    public void loadAdGain(LTAdSlot slot) {
        com.elvazo.ltsdk.adapter.imp.gt.BannerAdapter bannerAd = new com.elvazo.ltsdk.adapter.imp.gt.BannerAdapter();
        bannerAd.callback = new BannerLoadListener3(this, slot);
        bannerAd.load(context, slot);
    }
}
