/*
 * Loads one ad slot from every configured network at once and reports a single outcome to the
 * bidding callback. loadAll starts a timeout, then for each network loads directly, counts a
 * failure, or hands an AdLoadTask to that network's initializer. Each network should end in one
 * onSlotResult or countDownFail, which decrement the shared pendingCount under lock. When the
 * count reaches zero, or TimeoutTask fires, finish runs once and picks the best collected ad.
 */
package com.elvazo.ltsdk.adapter.imp.mediation.base;

import android.content.Context;

import com.elvazo.ltsdk.adapter.base.AdChannel;
import com.elvazo.ltsdk.adapter.manager.AdResult;
import com.elvazo.ltsdk.adapter.manager.AdapterManager;
import com.elvazo.ltsdk.bidding.BiddingCallbackHolder;
import com.elvazo.ltsdk.bidding.BiddingManager;
import com.elvazo.ltsdk.core.LTAdSdk;
import com.elvazo.ltsdk.core.bean.response.ADNInfo;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.load.slot.LTBaseAd;
import com.elvazo.ltsdk.utils.LogUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 聚合加载器（多 ADN 并发加载）
 */
@SuppressWarnings("unchecked")
public abstract class MediationLoader {

    // region 字段

    public final Context context;
    public final LTAdSlot adSlot;

    /**
     * 竞价回调（可为 null）
     */
    public final BiddingCallbackHolder biddingCallback;

    /**
     * 广告集合（由 lock 保护）
     */
    public final ArrayList adItems = new ArrayList();

    /**
     * 超时定时器
     */
    public Timer timeoutTimer;

    /**
     * 待完成渠道数（线程安全计数器，覆盖 adn 为空的边界场景）
     */
    public int pendingCount = 1;

    /**
     * 原子标志：确保 finish 只执行一次
     */
    public final AtomicBoolean finished = new AtomicBoolean(false);

    /**
     * 线程安全锁
     */
    public final Object lock = new Object();

    // endregion

    // region 构造方法

    public MediationLoader(Context context, LTAdSlot adSlot, BiddingCallbackHolder callback) {
        this.context = context;
        this.adSlot = adSlot;
        this.biddingCallback = callback;
    }

    // endregion

    // region 加载入口

    /**
     * 加载所有渠道
     */
    public final void loadAll() {
        // A null config means no network list was fetched, so the slot is loaded only through
        // loadLiteAd using its own ad id.
        ADNInfo.Bean.MediaSiteBean adn = AdapterManager.getInstance().getMediaSite(adSlot);
        // 没有拉取到ADN配置，直接加载自己的广告
        if (adn == null) {
            long timeout = adSlot.getBuilder().getTimeout();
            // The timer is created only once per loader. Timer.schedule takes the delay in
            // milliseconds, so a timeout of 3000 fires TimeoutTask after three seconds.
            if (this.timeoutTimer == null) {
                this.timeoutTimer = new Timer();
                this.timeoutTimer.schedule(new TimeoutTask(this), timeout);
            }

            // This is the same slot object the loader was built with, so setting its media network
            // ad id here changes that slot.
            LTAdSlot newSlot = adSlot;
            newSlot.getBuilder().setMediaNetworkAdId(newSlot.getBuilder().getAdId());
            if (LTAdSdk.isInitSuccess()) {
                loadLiteAd(newSlot);
            } else {
                // pendingCount still holds its initial value of 1, so this single countDownFail
                // drops it to 0 and finishes with the no-fill message.
                countDownFail();
            }
            return;
        }
        long timeout = adn.getTimeOut();
        if (this.timeoutTimer == null) {
            this.timeoutTimer = new Timer();
            this.timeoutTimer.schedule(new TimeoutTask(this), timeout);
        }

        int size = adn.getConcatList().size();
        // ADN 列表为空
        if (size == 0) {
            countDownFail();
            return;
        }

        // Example: with 3 networks, one failed init and two results bring the count from 3 to 0
        // and trigger finish.
        this.pendingCount = size;
        StringBuilder sb = new StringBuilder("Request ad = [");
        for (ADNInfo.Bean.MediaSiteBean.ConcatListBean it : adn.getConcatList()) {
            LTAdSlot newSlot = adSlot.copyInstance();
            newSlot.getBuilder().setMediaNetworkAdId(it.getUpstreamSiteId());
            String tag = it.getChannel().getTag();
            newSlot.getBuilder().setTag(tag);
            sb.append(tag).append(", ");
            // 获取 ADN 适配器
            Map adMap = AdapterManager.getInstance().adapters;
            if (adMap == null) {
                adMap = Collections.EMPTY_MAP;
            }
            AdapterInitializer adInitializer = (AdapterInitializer) adMap.get(it.getChannel().getKey());

            // 找不到 ADN 适配器，自有 ADN 可直接加载
            if (adInitializer == null) {
                // Without an initializer, only the LITEMOB channel can still load; any other
                // channel counts as one failure.
                if (it.getChannel() == AdChannel.LITEMOB) {
                    loadLiteAd(newSlot);
                } else {
                    newSlot.getBuilder().getAdType();
                    countDownFail();
                }
            } else {
                // initAdn receives the AdLoadTask so the initializer can start this network's load
                // once its SDK is ready. If initAdn throws, the network is counted as failed so
                // the request can still complete.
                try {
                    adInitializer.initAdn(
                            this.context, it.getAppId(), it.getToken(),
                            new AdLoadTask(this, it, newSlot)
                    );
                } catch (Exception e) {
                    LogUtils2.log("init fail：%s, %s", tag, e.getMessage());
                    countDownFail();
                }
            }
        }
        LogUtils2.log(sb.append("]").toString());
    }

    // endregion

    // region 内部方法

    /**
     * 减一次计数，全部完成后回调失败
     */
    public final void countDownFail() {
        boolean doneAll;
        // The decrement and the test happen together under lock, so when the count was 2, exactly
        // one of two concurrent callers sees it reach zero. finish is called outside the lock.
        synchronized (lock) {
            this.pendingCount--;
            doneAll = this.pendingCount <= 0;
        }
        if (doneAll) {
            finish("all-代码位无填充");
        }
    }

    /**
     * 接收单个渠道结果回调
     *
     * @param slot      广告位信息
     * @param fromResult 广告结果
     */
    public final void onSlotResult(LTAdSlot slot, LTBaseAd fromResult) {
        // A null ad still uses up its network's share of the count but adds nothing. If every
        // network returns null, finish receives a null message.
        boolean done;
        synchronized (lock) {
            this.pendingCount--;
            if (fromResult != null) {
                this.adItems.add(new AdResult(slot, fromResult));
            }
            done = this.pendingCount <= 0;
        }
        if (done) {
            finish(null);
        }
    }

    public final void finish(String errorMsg) {
        // 防止重复回调
        if (!this.finished.compareAndSet(false, true)) {
            return;
        }
        // 取消超时定时器
        try {
            if (this.timeoutTimer != null) {
                this.timeoutTimer.cancel();
                this.timeoutTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 取线程安全快照，避免遍历期间集合被修改
        ArrayList snapshot;
        synchronized (lock) {
            // Results are copied under lock because callbacks can still add to adItems after
            // finish has started.
            snapshot = new ArrayList(this.adItems);
        }

        // With no ads, the failure carries errorMsg: the no-fill text, the timeout text, or null.
        // Without a bidding callback, nothing is reported.
        if (snapshot.isEmpty()) {
            // 没有拉取到广告
            BiddingCallbackHolder callbackHolder = this.biddingCallback;
            if (callbackHolder != null) {
                LogUtils2.log(
                        "pull sources fail, code=%s, message=%s",
                        0, errorMsg
                );
                callbackHolder.listener.fail(0, errorMsg);
            }
        } else {
            BiddingCallbackHolder callbackHolder2 = this.biddingCallback;
            if (callbackHolder2 != null) {
                // 得到了多个广告，排序并竞价
                LogUtils2.log("pill items -> %s", snapshot.size());
                // A null pick from sortAndPickBest is still reported as a failure, with the
                // message "not ad".
                LTBaseAd best = BiddingManager.sortAndPickBest(snapshot);
                if (best != null) {
                    callbackHolder2.listener.success(best);
                } else {
                    callbackHolder2.listener.fail(0, "not ad");
                }
            }
        }
    }

    // endregion

    // region 抽象加载方法（各 ADN 各自实现）

    public abstract void loadCsj(LTAdSlot slot);

    public abstract void loadAdGain(LTAdSlot slot);

    public abstract void loadTaku(LTAdSlot slot);

    public abstract void loadBLK(LTAdSlot slot);

    public abstract void loadAdFanWei(LTAdSlot slot);

    public abstract void loadFangGe(LTAdSlot slot);

    public abstract void loadQingYun(LTAdSlot slot);

    public abstract void loadAdMeiShu(LTAdSlot slot);

    public abstract void loadTuiAAd(LTAdSlot slot);

    public abstract void loadSigMob(LTAdSlot slot);

    public abstract void loadFeiSuo(LTAdSlot slot);

    public abstract void loadShangTui(LTAdSlot slot);

    public abstract void loadLiteAd(LTAdSlot slot);

    // endregion
}
