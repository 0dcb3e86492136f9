/*
 * Base for splash network adapters, with the same load flow as the reward-video base. load calls
 * init, which prepares an AdBase bid tracker, and the network code reports through handleLoadFail
 * or handleLoadSuccess. Results go to adListener and display events go to eventListener, both
 * through AsyncExecutor. showAd attaches a source label to the given container on its next layout
 * pass. The bid, click and exposure helpers do nothing until init has set adapter.
 */
package com.elvazo.ltsdk.adapter.base.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.elvazo.ltsdk.adapter.base.AdBase;
import com.elvazo.ltsdk.core.http.ErrorCodes;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.load.splash.LTAdSplashEventListener;
import com.elvazo.ltsdk.core.load.splash.LTSplashAd;
import com.elvazo.ltsdk.utils.AsyncExecutor;
import com.elvazo.ltsdk.utils.LogUtils2;

public abstract class SplashAdapter implements LTSplashAd {
    public LTAdSlot slot;
    public SplashAdListener2 adListener;
    public LTAdSplashEventListener eventListener;
    
    public Context context;
    public AdBase adapter;
    public String bidToken;

    @Override
    public void showAd(ViewGroup container) {
        if (container == null) {
            return;
        }
        container.getViewTreeObserver().addOnGlobalLayoutListener(new SplashSourceLabel(this, container));
    }

    /**
     * The loaders' entry: loads through init, which the adapters override.
     */
    public void load(Context context, LTAdSlot slot) {
        init(context, slot);
    }

    public void init(Context context, LTAdSlot slot) {
        this.context = context;
        this.slot = slot;

        // The tracker is reused across loads; the bid of 0 set here before startLoad is followed
        // by the eCPM passed to handleLoadSuccess.
        if (this.adapter == null) {
            this.adapter = new AdBase(slot);
        }
        this.adapter.applyBid(0);
        this.adapter.startLoad();
    }

    public final void handleLoadFail(int code, String msg) {
        // Guarded so that a null slot, builder or tag only skips the log line, and the failure
        // still reaches adListener.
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
        // Without init, adapter is null, outOfDate stays false and the load counts as a success.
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
        // A true result from applyBid reports DEFAULT_ERROR to adListener instead of calling
        // onAdLoaded.
        if (!outOfDate) {
            notifyLoaded();
        } else {
            notifyFail(ErrorCodes.DEFAULT_ERROR.getCode(), ErrorCodes.DEFAULT_ERROR.getMessage());
        }
    }

    public final void bindClickListener() {
        if (this.adapter != null) {
            // Only clicks outside the click interval are forwarded to onAdClicked.
            this.adapter.clickCallback = isInClickInterval -> {
                if (!isInClickInterval) {
                    notifyClicked();
                }
            };
            this.adapter.registerClick();
        }
    }

    public final void onShowAd() {
        // The exposure report goes out before the show event is queued.
        if (this.adapter != null) {
            // 上报曝光
            this.adapter.reportExposure();
        }
        notifyShow();
    }

    public final void notifyFail(int code, String msg) {
        // adListener is read when the task runs, so it must be set by then, not necessarily before
        // this call.
        AsyncExecutor.execute(() -> {
            if (adListener != null) {
                adListener.onFail(code, msg);
            }
        });
    }

    public final void notifyLoaded() {
        AsyncExecutor.execute(() -> {
            if (adListener != null) {
                adListener.onAdLoaded(this);
            }
        });
    }

    public final void notifyRenderFail(int code, String msg) {
        AsyncExecutor.execute(() -> {
            if (eventListener != null) {
                eventListener.onAdRenderFail(code, msg);
            }
        });
    }

    public final void notifyShow() {
        AsyncExecutor.execute(() -> {
            if (eventListener != null) {
                eventListener.onAdShow();
            }
        });
    }

    /**
     * Splash skips map to onAdSkip, while the reward-video base calls onSkip.
     */
    public final void notifySkip() {
        AsyncExecutor.execute(() -> {
            if (eventListener != null) {
                eventListener.onAdSkip();
            }
        });
    }

    public final void notifyClosed() {
        AsyncExecutor.execute(() -> {
            if (eventListener != null) {
                eventListener.onClosed();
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

    @Override
    public final void requestBiddingSuccess() {
        // Uses the token saved by handleLoadSuccess, which is null until a load has succeeded.
        if (this.adapter != null) {
            this.adapter.sendBiddingSuccess(bidToken);
        }
    }

    @Override
    public final void setLTAdEventListener(LTAdSplashEventListener listener) {
        this.eventListener = listener;
    }

}
