/*
 * Base for reward-video network adapters. load calls init, which creates or reuses an AdBase bid
 * tracker, and the network code then reports back through handleLoadFail or handleLoadSuccess.
 * Load results go to adCallback and display events go to eventListener, each through
 * AsyncExecutor. The token from a successful load is kept for requestBiddingSuccess. verifyReward
 * decides once per instance whether the reward is granted and whether it is reported. init must
 * run first, because the bid, click and exposure helpers skip their work while adapter is null.
 */
package com.elvazo.ltsdk.adapter.base.rewardvideo;

import android.content.Context;

import com.elvazo.ltsdk.adapter.base.AdBase;
import com.elvazo.ltsdk.adapter.manager.AdapterManager;
import com.elvazo.ltsdk.core.bean.bodys.reward.RewardVerifyBody;
import com.elvazo.ltsdk.core.bean.response.ADNInfo;
import com.elvazo.ltsdk.core.http.ErrorCodes;
import com.elvazo.ltsdk.core.load.rewardvideo.LTAdRewardVideoEventListener;
import com.elvazo.ltsdk.core.load.rewardvideo.LTRewardVideoAd;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.report.RewardReporter;
import com.elvazo.ltsdk.utils.AsyncExecutor;
import com.elvazo.ltsdk.utils.LogUtils2;

import java.util.Map;
import java.util.UUID;

public abstract class RewardVideoAdapter implements LTRewardVideoAd {

    /**
     * Receives load success or failure; if it is still null when the queued task runs, the result
     * is dropped.
     */
    public RewardVideoAdListener adCallback;
    public LTAdRewardVideoEventListener eventListener;
    public LTAdSlot slot;
    public Context context;
    public AdBase adapter;
    public String bidToken;

    // 只生成一次用于上报后台
    public final String requestId = UUID.randomUUID().toString();

    // 验证服务端奖励结果
    public RewardVerifyBody verifyBody;


    /**
     * The loaders' entry: loads through init, which the adapters override.
     */
    public void load(Context context, LTAdSlot slot) {
        init(context, slot);
    }

    public void init(Context context, LTAdSlot slot) {
        this.context = context;
        this.slot = slot;
        // The tracker is created once and kept across repeated loads; a bid of 0 is applied before
        // startLoad, and handleLoadSuccess later applies the network's eCPM.
        if (this.adapter == null) {
            this.adapter = new AdBase(slot);
        }
        this.adapter.applyBid(0);
        this.adapter.startLoad();
    }

    public final void handleLoadFail(int code, String msg) {
        // Logging is guarded so that a null slot, builder or tag cannot keep the failure from
        // reaching notifyFail.
        try {
            LogUtils2.log("Load fail, code=%s, msg=%s, networkName=%s, ltmbId=%s, networkId=%s, type=%s", code, msg,
                    slot.getBuilder().getTag().toString(), slot.getBuilder().getAdId(),
                    slot.getBuilder().getMediaNetworkAdId(),
                    slot.getBuilder().getAdType());
        } catch (Exception ex) {
            //ignore
        }
        notifyFail(code, msg);
    }

    public final void handleLoadSuccess(double ecpm, String token) {
        boolean outOfDate = false;
        this.bidToken = token;
        // If init never ran, adapter is null, outOfDate stays false and the load is reported as
        // loaded.
        if (this.adapter != null) {
            // 更新出价
            outOfDate = this.adapter.applyBid(ecpm);
            this.adapter.finishBid();
        }
        try {
            LogUtils2.log("Load success, networkName=%s, ltmbId=%s, ecpm=%s, networkId=%s, type=%s",
                    slot.getBuilder().getTag().toString(), slot.getBuilder().getAdId(),
                    getEcpm(),
                    slot.getBuilder().getMediaNetworkAdId(),
                    slot.getBuilder().getAdType());
        } catch (Exception ex) {
            //ignore
        }
        // A true return from applyBid turns the success into a DEFAULT_ERROR failure; for example,
        // applyBid(12.5) returning true leads to onFail, not onAdLoaded.
        if (!outOfDate) {
            notifyLoaded();
        } else {
            notifyFail(ErrorCodes.DEFAULT_ERROR.getCode(), ErrorCodes.DEFAULT_ERROR.getMessage());
        }
    }

    public final void bindClickListener() {
        if (this.adapter != null) {
            // Clicks flagged as inside the click interval are dropped, so only clicks outside it
            // reach onAdClicked.
            this.adapter.clickCallback = isInClickInterval -> {
                if (!isInClickInterval) {
                    notifyClicked();
                }
            };
            this.adapter.registerClick();
        }
    }

    public final void onShowAd() {
        if (this.adapter != null) {
            // 上报曝光
            this.adapter.reportExposure();
        }
        notifyShow();
    }

    public final void notifyFail(int code, String msg) {
        // The null check runs inside the task, so a listener assigned after this call but before
        // the task runs still gets the event.
        AsyncExecutor.execute(() -> {
            if (adCallback != null) {
                adCallback.onFail(code, msg);
            }
        });
    }

    public final void notifyLoaded() {
        AsyncExecutor.execute(() -> {
            if (adCallback != null) {
                adCallback.onAdLoaded(this);
            }
        });
    }

    public final void notifyRenderFail(int code, String msg) {
        AsyncExecutor.execute(() -> {
            if (this.eventListener != null) {
                this.eventListener.onAdRenderFail(code, msg);
            }
        });
    }

    public final void notifyShow() {
        AsyncExecutor.execute(() -> {
            if (this.eventListener != null) {
                this.eventListener.onAdShow();
            }
        });
    }


    public final void notifyClicked() {
        AsyncExecutor.execute(() -> {
            if (this.eventListener != null) {
                this.eventListener.onAdClicked();
            }
        });
    }

    public final void notifyClosed() {
        AsyncExecutor.execute(() -> {
            if (this.eventListener != null) {
                this.eventListener.onClosed();
            }
        });
    }

    public final void notifySkip() {
        AsyncExecutor.execute(() -> {
            if (this.eventListener != null) {
                this.eventListener.onSkip();
            }
        });
    }

    public final void notifyRewardVerify(boolean rewardVerify, Map rewardInfo) {
        AsyncExecutor.execute(() -> {
            if (this.eventListener != null) {
                this.eventListener.onRewardVerify(rewardVerify, rewardInfo);
            }
        });
    }


    // 只在第一次调用时处理
    public final void verifyReward() {
        if (verifyBody != null) {
            return;
        }
        verifyBody = new RewardVerifyBody();
        // With no slot or builder, no notification is sent, yet verifyBody is already set, so
        // later calls also return early.
        if (this.slot == null || this.slot.getBuilder() == null) {
            return;
        }
        //是否需要服务端发奖
        ADNInfo.Bean.MediaSiteBean findSite = AdapterManager.getInstance().getMediaSite(slot);
        if (findSite == null) {
            notifyRewardVerify(false, this.slot.getBuilder().getExt());
            return;
        }
        // The listener hears true only when the site's isSendReward is 1; any other value, or no
        // matching site, gives false, passed along with the builder's ext map.
        notifyRewardVerify(findSite.getIsSendReward() == 1, this.slot.getBuilder().getExt());

        // 如果配置的adn不需要验证, 则停止
        if (findSite.getIsSendReward() != 1) {
            return;
        }

        //是否支持服务端验证
        if (findSite.getIsServerReward() == 1) {
            verifyBody.setExt(this.slot.getBuilder().getExt());
            verifyBody.setRid(requestId);
            verifyBody.setTagid(slot.getBuilder().getAdId());
            verifyBody.setUid(slot.getBuilder().getUserId());

            RewardReporter.report(verifyBody);
        }
    }

    @Override
    public final void requestBiddingSuccess() {
        if (this.adapter != null) {
            // Sends the token saved by handleLoadSuccess; if called before a successful load, it
            // passes null.
            this.adapter.sendBiddingSuccess(bidToken);
        }
    }

    @Override
    public final void setLTAdEventListener(LTAdRewardVideoEventListener listener) {
        this.eventListener = listener;
    }
}
