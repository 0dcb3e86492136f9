package com.elvazo.ltsdk.adapter.imp.callbacks;

import android.content.Context;

import com.elvazo.ltsdk.adapter.imp.blk.BlkInterstitialAdapter;
import com.elvazo.ltsdk.adapter.imp.mediation.base.MediationLoader;
import com.elvazo.ltsdk.adapter.imp.csj.CsjInterstitialAdapter;
import com.elvazo.ltsdk.adapter.imp.fangge.FangGeInterstitialAdapter;
import com.elvazo.ltsdk.adapter.imp.fanwei.FanWeiInterstitialAdapter;
import com.elvazo.ltsdk.adapter.imp.feisuo.FeiSuoInterstitialAdapter;
import com.elvazo.ltsdk.adapter.imp.gain.GainInterstitialAdapter;
import com.elvazo.ltsdk.adapter.imp.litead.LiteAdInterstitialAdapter;
import com.elvazo.ltsdk.adapter.imp.meishu.MeiShuInterstitialAdapter;
import com.elvazo.ltsdk.adapter.imp.qingyun.QingYunInterstitialAdapter;
import com.elvazo.ltsdk.adapter.imp.shangtui.ShangTuiInterstitialAdapter;
import com.elvazo.ltsdk.adapter.imp.sigmob.SigMobInterstitialAdapter;
import com.elvazo.ltsdk.adapter.imp.taku.TakuInterstitialAdapter;
import com.elvazo.ltsdk.adapter.imp.tuia.TuiAInterstitialAdapter;
import com.elvazo.ltsdk.bidding.BiddingCallbackHolder;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

/**
 * Interstitial loader that starts one network adapter per slot. Each result comes back through a
 * listener bound to that slot: success calls onSlotResult, failure calls countDownFail.
 */
public final class InterstitialAdapter extends MediationLoader {

    public InterstitialAdapter(Context context, LTAdSlot s, BiddingCallbackHolder cb) {
        super(context, s, cb);
    }

    /**
     * Every load method follows the same pattern. It creates a new adapter per call and sets the
     * listener before load, so a result reported during load still reaches the loader.
     */
    @Override
    public void loadFeiSuo(LTAdSlot slot) {
        FeiSuoInterstitialAdapter l = new FeiSuoInterstitialAdapter();
        l.listener = new FeiSuoLoadListener(this, slot);
        l.load(this.context, slot);
    }

    @Override
    public void loadCsj(LTAdSlot slot) {
        CsjInterstitialAdapter l = new CsjInterstitialAdapter();
        l.listener = new CsjLoadListener(this, slot);
        l.load(this.context, slot);
    }

    @Override
    public void loadShangTui(LTAdSlot slot) {
        ShangTuiInterstitialAdapter l = new ShangTuiInterstitialAdapter();
        l.listener = new ShangTuiLoadListener(this, slot);
        l.load(this.context, slot);
    }

    /**
     * Same pattern for BLK; its listener also receives this loader and the slot.
     */
    @Override
    public void loadBLK(LTAdSlot slot) {
        BlkInterstitialAdapter l = new BlkInterstitialAdapter();
        l.listener = new InterstitialListenerA(this, slot);
        l.load(this.context, slot);
    }

    @Override
    public void loadQingYun(LTAdSlot slot) {
        QingYunInterstitialAdapter l = new QingYunInterstitialAdapter();
        l.listener = new QingYunLoadListener(this, slot);
        l.load(this.context, slot);
    }

    @Override
    public void loadLiteAd(LTAdSlot slot) {
        LiteAdInterstitialAdapter l = new LiteAdInterstitialAdapter();
        l.listener = new LiteAdLoadListener(this, slot);
        l.load(this.context, slot);
    }

    @Override
    public void loadFangGe(LTAdSlot slot) {
        FangGeInterstitialAdapter l = new FangGeInterstitialAdapter();
        l.listener = new FangGeLoadListener(this, slot);
        l.load(this.context, slot);
    }

    @Override
    public void loadSigMob(LTAdSlot slot) {
        SigMobInterstitialAdapter l = new SigMobInterstitialAdapter();
        l.listener = new SigMobLoadListener(this, slot);
        l.load(this.context, slot);
    }

    /**
     * Gain, FanWei, TuiA and MeiShu use the loadAd-prefixed hooks from MediationLoader. The names
     * must match the overridden methods.
     */
    @Override
    public void loadAdGain(LTAdSlot slot) {
        GainInterstitialAdapter l = new GainInterstitialAdapter();
        l.listener = new GainLoadListener(this, slot);
        l.load(this.context, slot);
    }

    @Override
    public void loadAdFanWei(LTAdSlot slot) {
        FanWeiInterstitialAdapter l = new FanWeiInterstitialAdapter();
        l.listener = new FanWeiLoadListener(this, slot);
        l.load(this.context, slot);
    }

    @Override
    public void loadTuiAAd(LTAdSlot slot) {
        TuiAInterstitialAdapter l = new TuiAInterstitialAdapter();
        l.listener = new TuiAAdLoadListener(this, slot);
        l.load(this.context, slot);
    }

    /**
     * Taku follows the same pattern. A failure here only advances the shared countdown and never
     * reaches the caller directly.
     */
    @Override
    public void loadTaku(LTAdSlot slot) {
        TakuInterstitialAdapter l = new TakuInterstitialAdapter();
        l.listener = new TakuLoadListener(this, slot);
        l.load(this.context, slot);
    }

    @Override
    public void loadAdMeiShu(LTAdSlot slot) {
        MeiShuInterstitialAdapter l = new MeiShuInterstitialAdapter();
        l.listener = new MeiShuLoadListener(this, slot);
        l.load(this.context, slot);
    }
}
