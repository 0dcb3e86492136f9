/*
 * Loads a splash ad for one slot from the source the inherited MediationLoader selects, and every
 * one of the thirteen overrides starts a real load. Each override builds that source's splash
 * loader and sets its adListener to a listener bound to this loader and the slot. It then calls
 * load with the inherited context. Five of those listeners, SplashListenerA to E, are in this
 * package. They hand a loaded adapter to onSlotResult together with the captured slot, and they
 * turn any failure into countDownFail.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import android.content.Context;

import com.elvazo.ltsdk.adapter.imp.blk.BlkSplashAdapter;
import com.elvazo.ltsdk.adapter.imp.ads4.SplashAd2;
import com.elvazo.ltsdk.adapter.imp.ads.SplashAdAdapter;
import com.elvazo.ltsdk.adapter.imp.jutui.TuiAAdLoaderK;
import com.elvazo.ltsdk.adapter.imp.gt.GainSplashAdapter;
import com.elvazo.ltsdk.adapter.imp.mediation.base.MediationLoader;
import com.elvazo.ltsdk.adapter.imp.csj.CsjSplashAdapter;
import com.elvazo.ltsdk.adapter.imp.fission.FissionSplashAdapter;
import com.elvazo.ltsdk.adapter.imp.ads3.QySplashAdapter;
import com.elvazo.ltsdk.adapter.imp.windad.SigmobSplashAdapter;
import com.elvazo.ltsdk.bidding.BiddingCallbackHolder;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class BetaSlotAdapter extends MediationLoader {

    /**
     * Hands the context, slot and bidding callback to MediationLoader, which holds them; each load
     * method works on the slot passed to it.
     */
    public BetaSlotAdapter(Context context, LTAdSlot slot, BiddingCallbackHolder biddingCallback) {
        super(context, slot, biddingCallback);
    }

    @Override
    public void loadShangTui(LTAdSlot slot) {
        SplashAd2 adLoader = new SplashAd2();
        // adListener must be assigned before load, because a loader that reports during load would
        // otherwise have no listener to reach.
        adLoader.adListener = new SplashLoadListener3(this, slot);
        adLoader.load(context, slot);
    }

    @Override
    public void loadFeiSuo(LTAdSlot slot) {
        FissionSplashAdapter adLoader = new FissionSplashAdapter();
        adLoader.adListener = new SplashLoadListener2(this, slot);
        adLoader.load(context, slot);
    }

    @Override
    public void loadQingYun(LTAdSlot slot) {
        QySplashAdapter adLoader = new QySplashAdapter();
        // BetaSlotAdapter.this is the same object as this here, because the class is not nested,
        // so the listener still gets this loader as its owner.
        adLoader.adListener = new SplashListenerE(BetaSlotAdapter.this, slot);
        adLoader.load(context, slot);
    }

    @Override
    public void loadFangGe(LTAdSlot slot) {
        SplashAdAdapter adLoader = new SplashAdAdapter();
        adLoader.adListener = new SplashLoadListener7(this, slot);
        adLoader.load(context, slot);
    }

    @Override
    public void loadBLK(LTAdSlot slot) {
        BlkSplashAdapter adLoader = new BlkSplashAdapter();
        adLoader.adListener = new SplashLoadListener1(this, slot);
        adLoader.load(context, slot);
    }

    @Override
    public void loadSigMob(LTAdSlot slot) {
        SigmobSplashAdapter adLoader = new SigmobSplashAdapter();
        adLoader.adListener = new SplashLoadListener8(this, slot);
        adLoader.load(context, slot);
    }

    @Override
    public void loadCsj(LTAdSlot slot) {
        CsjSplashAdapter adLoader = new CsjSplashAdapter();
        adLoader.adListener = new SplashLoadListener4(this, slot);
        adLoader.load(context, slot);
    }

    @Override
    public void loadLiteAd(LTAdSlot slot) {
        // Several splash classes share a simple name, so the loader for this source is referenced
        // by its full package.
        com.elvazo.ltsdk.adapter.imp.test.SplashAdapter adLoader = new com.elvazo.ltsdk.adapter.imp.test.SplashAdapter();
        adLoader.adListener = new SplashLoadListener5(this, slot);
        adLoader.load(context, slot);
    }

    @Override
    public void loadTuiAAd(LTAdSlot slot) {
        TuiAAdLoaderK adLoader = new TuiAAdLoaderK();
        adLoader.adListener = new SplashLoadListener6(this, slot);
        adLoader.load(context, slot);
    }

    @Override
    public void loadTaku(LTAdSlot slot) {
        com.elvazo.ltsdk.adapter.imp.fullscreen.SplashAdapter adLoader = new com.elvazo.ltsdk.adapter.imp.fullscreen.SplashAdapter();
        // SplashListenerD forwards a loaded Taku splash to onSlotResult and a failure to
        // countDownFail.
        adLoader.adListener = new SplashListenerD(BetaSlotAdapter.this, slot);
        adLoader.load(context, slot);
    }

    @Override
    public void loadAdMeiShu(LTAdSlot slot) {
        com.elvazo.ltsdk.adapter.imp.ads2.SplashAdapter adLoader = new com.elvazo.ltsdk.adapter.imp.ads2.SplashAdapter();
        adLoader.adListener = new SplashListenerB(this, slot);
        adLoader.load(context, slot);
    }

    @Override
    public void loadAdFanWei(LTAdSlot slot) {
        com.elvazo.ltsdk.adapter.imp.ptg.SplashAdapter adLoader = new com.elvazo.ltsdk.adapter.imp.ptg.SplashAdapter();
        adLoader.adListener = new SplashListenerC(this, slot);
        adLoader.load(context, slot);
    }

    @Override
    public void loadAdGain(LTAdSlot slot) {
        GainSplashAdapter adLoader = new GainSplashAdapter();
        adLoader.adListener = new SplashListenerA(this, slot);
        adLoader.load(context, slot);
    }
}
