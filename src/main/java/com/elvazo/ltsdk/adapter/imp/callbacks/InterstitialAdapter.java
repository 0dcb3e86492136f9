/*
 * Interstitial mediation loader whose overrides each start one network's interstitial request.
 * Every override builds that network's loader, attaches a listener holding this instance and the
 * slot, and calls load with this.context. The listeners send a loaded ad with its slot to
 * onSlotResult and a failure to countDownFail, so all networks report into the same two methods.
 * The overrides only start requests; the choice of which one runs is made outside this class.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import android.content.Context;

import com.elvazo.ltsdk.adapter.imp.fission.FissionInterstitialAd;
import com.elvazo.ltsdk.adapter.imp.ads.SyInterstitialAdapter;
import com.elvazo.ltsdk.adapter.imp.windad.SigmobInterstitialAdapter;
import com.elvazo.ltsdk.adapter.imp.jutui.JuTuiInterstitialAdapter;
import com.elvazo.ltsdk.adapter.imp.fullscreen.TakuInterstitialLoader;
import com.elvazo.ltsdk.adapter.imp.litead.LiteAdInterstitialAdapter;
import com.elvazo.ltsdk.adapter.imp.ptg.FanWeiInterstitialAdapter;
import com.elvazo.ltsdk.adapter.imp.mediation.base.MediationLoader;
import com.elvazo.ltsdk.adapter.imp.csj.CsjInterstitialAdapter;
import com.elvazo.ltsdk.bidding.BiddingCallbackHolder;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class InterstitialAdapter extends MediationLoader {

    /**
     * The context, slot and bidding callback holder are passed straight to MediationLoader.
     */
    public InterstitialAdapter(Context context, LTAdSlot s, BiddingCallbackHolder cb) {
        super(context, s, cb);
    }

    @Override
    public void loadFeiSuo(LTAdSlot slot) {
        FissionInterstitialAd l = new FissionInterstitialAd();
        // The callback is set before load, so any result that load reports finds a listener.
        l.callback = new FeiSuoLoadListener(this, slot);
        l.load(this.context, slot);
    }

    @Override
    public void loadCsj(LTAdSlot slot) {
        CsjInterstitialAdapter l = new CsjInterstitialAdapter();
        l.callback = new CsjLoadListener(this, slot);
        l.load(this.context, slot);
    }

    @Override
    public void loadShangTui(LTAdSlot slot) {
        // Several networks share the simple name InterstitialAdapter, so those are written with
        // full package names to avoid a clash with this class.
        com.elvazo.ltsdk.adapter.imp.ads4.InterstitialAdapter l = new com.elvazo.ltsdk.adapter.imp.ads4.InterstitialAdapter();
        l.callback = new ShangTuiLoadListener(this, slot);
        l.load(this.context, slot);
    }

    @Override
    public void loadBLK(LTAdSlot slot) {
        com.elvazo.ltsdk.adapter.imp.blk.InterstitialAdapter l = new com.elvazo.ltsdk.adapter.imp.blk.InterstitialAdapter();
        // BLK results go through InterstitialListenerA rather than a network-named listener.
        l.callback = new InterstitialListenerA(this, slot);
        l.load(this.context, slot);
    }

    @Override
    public void loadQingYun(LTAdSlot slot) {
        com.elvazo.ltsdk.adapter.imp.ads3.InterstitialAdapter l = new com.elvazo.ltsdk.adapter.imp.ads3.InterstitialAdapter();
        l.callback = new QingYunLoadListener(this, slot);
        l.load(this.context, slot);
    }

    @Override
    public void loadLiteAd(LTAdSlot slot) {
        LiteAdInterstitialAdapter l = new LiteAdInterstitialAdapter();
        l.callback = new LiteAdLoadListener(this, slot);
        l.load(this.context, slot);
    }

    @Override
    public void loadFangGe(LTAdSlot slot) {
        SyInterstitialAdapter l = new SyInterstitialAdapter();
        l.callback = new FangGeLoadListener(this, slot);
        l.load(this.context, slot);
    }

    @Override
    public void loadSigMob(LTAdSlot slot) {
        SigmobInterstitialAdapter l = new SigmobInterstitialAdapter();
        l.callback = new SigMobLoadListener(this, slot);
        l.load(this.context, slot);
    }

    @Override
    public void loadAdGain(LTAdSlot slot) {
        com.elvazo.ltsdk.adapter.imp.gt.InterstitialAdapter l = new com.elvazo.ltsdk.adapter.imp.gt.InterstitialAdapter();
        l.callback = new GainLoadListener(this, slot);
        l.load(this.context, slot);
    }

    @Override
    public void loadAdFanWei(LTAdSlot slot) {
        FanWeiInterstitialAdapter l = new FanWeiInterstitialAdapter();
        l.callback = new FanWeiLoadListener(this, slot);
        l.load(this.context, slot);
    }

    @Override
    public void loadTuiAAd(LTAdSlot slot) {
        JuTuiInterstitialAdapter l = new JuTuiInterstitialAdapter();
        l.callback = new TuiAAdLoadListener(this, slot);
        l.load(this.context, slot);
    }

    @Override
    public void loadTaku(LTAdSlot slot) {
        // Taku uses a loader type instead of an adapter, but it is wired the same way.
        TakuInterstitialLoader l = new TakuInterstitialLoader();
        l.callback = new TakuLoadListener(this, slot);
        l.load(this.context, slot);
    }

    @Override
    public void loadAdMeiShu(LTAdSlot slot) {
        com.elvazo.ltsdk.adapter.imp.ads2.InterstitialAdapter l = new com.elvazo.ltsdk.adapter.imp.ads2.InterstitialAdapter();
        // Each loader instance serves one request; only its listener keeps a link back to this
        // class after load.
        l.callback = new MeiShuLoadListener(this, slot);
        l.load(this.context, slot);
    }
}
