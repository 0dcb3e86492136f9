/*
 * Base class for draw ad adapters that load through an AdBase, settle a client-side bid, report
 * load results to a DrawAdapterCallback and display events to an LTAdDrawNativeEventListener. A
 * subclass calls load, then either handleBidResult or handleLoadFail, and once shown onExposed and
 * setupClickHandler. showAd also attaches a ViewSnapshotListener, which, one second after a layout
 * pass, removes itself and writes a PNG of the container into the app's cache directory. Every
 * notification is queued on AsyncExecutor and checks its receiver for null only when it runs, so a
 * receiver set before then is still reached.
 */
package com.elvazo.ltsdk.adapter.base.draw;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elvazo.ltsdk.adapter.base.AdBase;
import com.elvazo.ltsdk.core.http.ErrorCodes;
import com.elvazo.ltsdk.core.load.draw.LTAdDrawNativeEventListener;
import com.elvazo.ltsdk.core.load.draw.LTDrawAd;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.utils.AsyncExecutor;
import com.elvazo.ltsdk.utils.LogUtils2;

/*
 * 基类
 */
public abstract class BaseDrawAdapter implements LTDrawAd {

    //三方适配参数信息
    public LTAdSlot adSlot;
    public AdBase adapter;
    public Context context;
    public LTAdDrawNativeEventListener listener;
    public DrawAdapterCallback callback;
    //客户端竞价参数信息
    public String bidResponse;

    /**
     * 加载入口
     *
     * @param context 上下文
     */
    public void load(Context context, LTAdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
        // The AdBase is created only on the first load, from that call's slot; later loads keep
        // the first one.
        if (adapter == null) {
            adapter = new AdBase(adSlot);
        }
        // A zero bid goes to AdBase before startLoad, and its returned flag is not used here.
        adapter.applyBid(0);
        adapter.startLoad();
    }

    /**
     * 通用处理 加载失败
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    public final void handleLoadFail(int code, String msg) {
        // Exceptions from reading the slot's builder or tag are swallowed so notifyFail is always
        // reached.
        try {
            LogUtils2.log("Load fail, code=%s, msg=%s, networkName=%s, ltmbId=%s, networkId=%s, type=%s",
                    code, msg, adSlot.getBuilder().getTag().toString(), adSlot.getBuilder().getAdId(), adSlot.getBuilder().getMediaNetworkAdId(), adSlot.getBuilder().getAdType());
        } catch (Exception e) {
            //ignore
        }
        notifyFail(code, msg);
    }

    /**
     * 通知给开发者
     */
    public final void notifyFail(int code, String msg) {
        AsyncExecutor.execute(() -> {
            if (callback != null) {
                callback.onFail(code, msg);
            }
        });
    }

    public final void setupClickHandler() {
        if (adapter != null) {
            // Must be assigned before registerClick; when AdBase reports its own click callback,
            // onAdClicked is not sent from here.
            adapter.clickCallback = hasCustomClickCallback -> {
                if (!hasCustomClickCallback) {
                    notifyClicked();
                }
            };
            adapter.registerClick();
        }
    }

    public final void notifyClicked() {
        AsyncExecutor.execute(() -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
    }


    public final void onExposed() {
        if (adapter != null) {
            // AdBase records the exposure first; without an adapter only the show event goes out.
            adapter.reportExposure();
        }
        notifyShow();
    }

    public final void notifyShow() {
        AsyncExecutor.execute(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
    }

    /**
     * Expiry is tied to isDestroy, so an ad reads as expired once destroyed.
     */
    @Override
    public boolean isExpired() {
        return isDestroy();
    }

    public final void notifyClosed() {
        AsyncExecutor.execute(() -> {
            if (listener != null) {
                listener.onClosed();
            }
        });
    }

    /**
     * 通知客户广告已加载
     */
    public final void notifyLoaded() {
        AsyncExecutor.execute(() -> {
            if (callback != null) {
                callback.onAdLoaded(this);
            }
        });
    }

    /**
     * The View argument is unused; like closeAd, this only queues onClosed.
     */
    public void onCloseClicked(View view) {
        notifyClosed();
    }

    @Override
    public final void requestBiddingSuccess() {
        if (adapter != null) {
            adapter.sendBiddingSuccess(bidResponse);
        }
    }

    @Override
    public final void setLTAdEventListener(LTAdDrawNativeEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd(ViewGroup container) {
        // A null container is ignored, so no snapshot listener is registered.
        if (container == null) return;
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewSnapshotListener(container));
    }

    public final void handleBidResult(double ecpm, String bidResponse) {
        this.bidResponse = bidResponse;
        boolean outOfDate = false;
        // With no adapter, outOfDate stays false and the ad is reported as loaded.
        if (adapter != null) {
            // If applyBid returns true the bid is out of date: for handleBidResult(1.8, "r") that
            // leads to onFail with DEFAULT_ERROR, otherwise onAdLoaded gets this adapter.
            // finishBid runs either way.
            outOfDate = adapter.applyBid(ecpm);
            adapter.finishBid();
        }
        try {
            LogUtils2.log("Load success, networkName=%s, ltmbId=%s, ecpm=%s, networkId=%s, type=%s", adSlot.getBuilder().getTag().toString(), adSlot.getBuilder().getAdId(), getEcpm(), adSlot.getBuilder().getMediaNetworkAdId(), adSlot.getBuilder().getAdType());
        } catch (Exception e) {
            //ignore
        }
        //出价未过期，通知加载完成
        if (!outOfDate) {
            notifyLoaded();
            return;
        }
        ErrorCodes error = ErrorCodes.DEFAULT_ERROR;
        notifyFail(error.getCode(), error.getMessage());
    }

    public void closeAd(View view) {
        notifyClosed();
    }

    public final void notifyRenderFail(int code, String msg) {
        AsyncExecutor.execute(() -> {
            if (listener != null) {
                listener.onAdRenderFail(code, msg);
            }
        });
    }
}
