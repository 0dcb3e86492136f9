/*
 * Loads a draw ad for one slot from the source the inherited MediationLoader picks, and all
 * thirteen overrides start a real load. Each override builds that source's draw loader, binds its
 * callback to its own DrawListener (A to M) holding this loader and the slot, and calls load with
 * the inherited context. Each of those listeners sends a loaded BaseDrawAdapter to onSlotResult
 * with the captured slot, and sends any failure to countDownFail while dropping the error code and
 * message. Both outcomes therefore come back through this object.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import android.content.Context;

import com.elvazo.ltsdk.adapter.imp.blk.BlkDrawAdapter;
import com.elvazo.ltsdk.adapter.imp.litead.LiteAdDrawAdapter;
import com.elvazo.ltsdk.adapter.imp.fullscreen.TakuLoaderK;
import com.elvazo.ltsdk.adapter.imp.gt.GainDrawAdapter;
import com.elvazo.ltsdk.adapter.imp.ptg.FanWeiDrawAdapter;
import com.elvazo.ltsdk.adapter.imp.mediation.base.MediationLoader;
import com.elvazo.ltsdk.adapter.imp.csj.CsjDrawAdapter;
import com.elvazo.ltsdk.adapter.imp.ads.NativeDrawAdAdapter;
import com.elvazo.ltsdk.adapter.imp.fission.FissionNativeAd;
import com.elvazo.ltsdk.adapter.imp.ads3.NativeAdapter;
import com.elvazo.ltsdk.adapter.imp.windad.WindDrawAd;
import com.elvazo.ltsdk.adapter.imp.jutui.JuTuiDrawAd;
import com.elvazo.ltsdk.bidding.BiddingCallbackHolder;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class GammaSlotAdapter extends MediationLoader {

    /**
     * Only forwards its arguments to MediationLoader; the context field that each load method
     * reads comes from there.
     */
    public GammaSlotAdapter(Context context, LTAdSlot slot, BiddingCallbackHolder biddingCallback) {
        super(context, slot, biddingCallback);
    }

    @Override
    public void loadShangTui(LTAdSlot slot) {
        // Two classes named DrawAdapter are used, this one and the loader in loadAdMeiShu, so both
        // are written with their full package.
        com.elvazo.ltsdk.adapter.imp.ads4.DrawAdapter adLoader = new com.elvazo.ltsdk.adapter.imp.ads4.DrawAdapter();
        // The callback is set before load, so a result delivered while load is still running
        // already has a listener.
        adLoader.callback = new DrawListenerC(this, slot);
        adLoader.load(context, slot);
    }

    @Override
    public void loadTuiAAd(LTAdSlot slot) {
        JuTuiDrawAd adLoader = new JuTuiDrawAd();
        adLoader.callback = new DrawListenerF(this, slot);
        adLoader.load(context, slot);
    }

    @Override
    public void loadFeiSuo(LTAdSlot slot) {
        FissionNativeAd adLoader = new FissionNativeAd();
        adLoader.callback = new DrawListenerB(this, slot);
        adLoader.load(context, slot);
    }

    @Override
    public void loadQingYun(LTAdSlot slot) {
        NativeAdapter adLoader = new NativeAdapter();
        // GammaSlotAdapter.this and this name the same object, because this class is not nested.
        adLoader.callback = new DrawListenerM(GammaSlotAdapter.this, slot);
        adLoader.load(context, slot);
    }

    @Override
    public void loadFangGe(LTAdSlot slot) {
        NativeDrawAdAdapter adLoader = new NativeDrawAdAdapter();
        adLoader.callback = new DrawListenerG(this, slot);
        adLoader.load(context, slot);
    }

    @Override
    public void loadSigMob(LTAdSlot slot) {
        WindDrawAd adLoader = new WindDrawAd();
        adLoader.callback = new DrawListenerH(this, slot);
        adLoader.load(context, slot);
    }

    @Override
    public void loadBLK(LTAdSlot slot) {
        BlkDrawAdapter adLoader = new BlkDrawAdapter();
        adLoader.callback = new DrawListenerA(this, slot);
        adLoader.load(context, slot);
    }

    @Override
    public void loadCsj(LTAdSlot slot) {
        CsjDrawAdapter adLoader = new CsjDrawAdapter();
        adLoader.callback = new DrawListenerD(this, slot);
        adLoader.load(context, slot);
    }

    @Override
    public void loadLiteAd(LTAdSlot slot) {
        LiteAdDrawAdapter adLoader = new LiteAdDrawAdapter();
        adLoader.callback = new DrawListenerE(this, slot);
        adLoader.load(context, slot);
    }

    @Override
    public void loadTaku(LTAdSlot slot) {
        TakuLoaderK adLoader = new TakuLoaderK();
        adLoader.callback = new DrawListenerL(this, slot);
        adLoader.load(context, slot);
    }

    @Override
    public void loadAdMeiShu(LTAdSlot slot) {
        com.elvazo.ltsdk.adapter.imp.ads2.DrawAdapter adLoader = new com.elvazo.ltsdk.adapter.imp.ads2.DrawAdapter();
        adLoader.callback = new DrawListenerJ(GammaSlotAdapter.this, slot);
        adLoader.load(context, slot);
    }

    @Override
    public void loadAdFanWei(LTAdSlot slot) {
        FanWeiDrawAdapter adLoader = new FanWeiDrawAdapter();
        adLoader.callback = new DrawListenerK(this, slot);
        adLoader.load(context, slot);
    }

    @Override
    public void loadAdGain(LTAdSlot slot) {
        GainDrawAdapter adLoader = new GainDrawAdapter();
        // Every source reports through the same pair of calls, onSlotResult and countDownFail, so
        // no override needs its own result handling.
        adLoader.callback = new DrawListenerI(this, slot);
        adLoader.load(context, slot);
    }
}
