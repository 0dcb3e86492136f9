/*
 * Starts reward video loads for a mediation slot, with one overriding method per source on top of
 * MediationLoader. Each load method follows the same three steps: build that source's adapter, set
 * its adCallback to a listener holding this loader and the slot, then call load with the context.
 * The listeners send a loaded adapter back into onSlotResult and a failure into countDownFail, so
 * every result for the slot returns to this one loader instance.
 */
package com.elvazo.ltsdk.adapter.imp.callbacks;

import android.content.Context;

import com.elvazo.ltsdk.adapter.imp.ads.RewardVideoAdAdapter;
import com.elvazo.ltsdk.adapter.imp.ads3.QyRewardVideoAdapter;
import com.elvazo.ltsdk.adapter.imp.ads4.RewardVideoAd2;
import com.elvazo.ltsdk.adapter.imp.blk.BlkRewardVideoAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.CsjRewardVideoAdapter;
import com.elvazo.ltsdk.adapter.imp.fission.FissionRewardVideoAd;
import com.elvazo.ltsdk.adapter.imp.jutui.JuTuiRewardVideoAdapter;
import com.elvazo.ltsdk.adapter.imp.litead.LiteAdRewardVideoAdapter;
import com.elvazo.ltsdk.adapter.imp.gt.AdGainRewardVideoAdapter;
import com.elvazo.ltsdk.adapter.imp.mediation.base.MediationLoader;
import com.elvazo.ltsdk.adapter.imp.windad.SigmobRewardVideoAdapter;
import com.elvazo.ltsdk.bidding.BiddingCallbackHolder;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;

public final class RewardVideoLoader extends MediationLoader {

    /**
     * All three arguments go to MediationLoader unchanged; this subclass keeps no state of its
     * own.
     */
    public RewardVideoLoader(Context context, LTAdSlot slot, BiddingCallbackHolder callback) {
        super(context, slot, callback);
    }

    @Override
    public void loadBLK(LTAdSlot slot) {
        BlkRewardVideoAdapter adapter = new BlkRewardVideoAdapter();
        // The callback is set before load is called, so a result the adapter reports during or
        // after load reaches this loader; setting it afterwards could lose a result that arrives
        // quickly.
        adapter.adCallback = new BlkRewardListener(this,slot);
        adapter.load(context, slot);
    }

    @Override
    public void loadShangTui(LTAdSlot slot) {
        RewardVideoAd2 adapter = new RewardVideoAd2();
        // The listener receives the slot passed to this method, not necessarily the one given to
        // the constructor, so the result is tagged with the slot of this call.
        adapter.adCallback = new ShangTuiRewardListener(this,slot);
        adapter.load(context, slot);
    }

    @Override
    public void loadCsj(LTAdSlot slot) {
        CsjRewardVideoAdapter adapter = new CsjRewardVideoAdapter();
        adapter.adCallback = new CsjRewardListener(this,slot);
        adapter.load(context, slot);
    }

    @Override
    public void loadFangGe(LTAdSlot slot) {
        RewardVideoAdAdapter adapter = new RewardVideoAdAdapter();
        // loadFangGe builds RewardVideoAdAdapter from the ads package; the pairing of load method,
        // adapter class and listener exists only here, so replacing a source means changing all
        // three together.
        adapter.adCallback = new FangGeRewardListener(this,slot);
        adapter.load(context, slot);
    }

    @Override
    public void loadQingYun(LTAdSlot slot) {
        QyRewardVideoAdapter adapter = new QyRewardVideoAdapter();
        adapter.adCallback = new QingYunRewardListener(this,slot);
        adapter.load(context, slot);
    }

    @Override
    public void loadFeiSuo(LTAdSlot slot) {
        FissionRewardVideoAd adapter = new FissionRewardVideoAd();
        adapter.adCallback = new FeiSuoRewardListener(this,slot);
        adapter.load(context, slot);
    }

    @Override
    public void loadSigMob(LTAdSlot slot) {
        SigmobRewardVideoAdapter adapter = new SigmobRewardVideoAdapter();
        adapter.adCallback = new SigMobRewardListener(this,slot);
        adapter.load(context, slot);
    }

    @Override
    public void loadTaku(LTAdSlot slot) {
        // Several sources share the simple name RewardVideoAdapter in different packages, so it is
        // written fully qualified here and in loadAdMeiShu and loadAdFanWei to select the intended
        // class.
        com.elvazo.ltsdk.adapter.imp.fullscreen.RewardVideoAdapter adapter = new com.elvazo.ltsdk.adapter.imp.fullscreen.RewardVideoAdapter();
        adapter.adCallback = new TakuRewardListener(this,slot);
        adapter.load(context, slot);
    }

    @Override
    public void loadTuiAAd(LTAdSlot slot) {
        JuTuiRewardVideoAdapter adapter = new JuTuiRewardVideoAdapter();
        adapter.adCallback = new TuiAAdRewardListener(this,slot);
        adapter.load(context, slot);
    }

    @Override
    public void loadAdMeiShu(LTAdSlot slot) {
        com.elvazo.ltsdk.adapter.imp.ads2.RewardVideoAdapter adapter = new com.elvazo.ltsdk.adapter.imp.ads2.RewardVideoAdapter();
        adapter.adCallback = new AdMeiShuRewardListener(this,slot);
        adapter.load(context, slot);
    }

    @Override
    public void loadAdFanWei(LTAdSlot slot) {
        com.elvazo.ltsdk.adapter.imp.ptg.RewardVideoAdapter adapter = new com.elvazo.ltsdk.adapter.imp.ptg.RewardVideoAdapter();
        adapter.adCallback = new AdFanWeiRewardListener(this,slot);
        adapter.load(context, slot);
    }

    @Override
    public void loadAdGain(LTAdSlot slot) {
        // Each call creates a new adapter and a new listener and keeps no reference to either, so
        // the listener's reference to this loader is what links the adapter's result back.
        AdGainRewardVideoAdapter adapter = new AdGainRewardVideoAdapter();
        adapter.adCallback = new AdGainRewardListener(this,slot);
        adapter.load(context, slot);
    }

    @Override
    public void loadLiteAd(LTAdSlot slot) {
        LiteAdRewardVideoAdapter adapter = new LiteAdRewardVideoAdapter();
        adapter.adCallback = new LiteAdRewardListener(this,slot);
        adapter.load(context, slot);
    }

}
