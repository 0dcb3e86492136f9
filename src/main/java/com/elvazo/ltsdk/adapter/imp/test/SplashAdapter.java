/*
 * A splash adapter whose ad comes over HTTP. load collects device info for the slot, then
 * sendRequest runs an HttpRequestTask on a shared executor with a RequestCallback for this
 * adapter. The binder field, which holds the response result, drives pricing, readiness, destroy
 * and showAd, and each of these returns 0 or false or does nothing until binder is set. The eCPM
 * bounds all come from EcpmDefaults.
 */
package com.elvazo.ltsdk.adapter.imp.test;

import android.content.Context;
import android.view.ViewGroup;

import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.core.bean.TestRequest;
import com.elvazo.ltsdk.core.bean.response.Bid;
import com.elvazo.ltsdk.core.bean.response.Result;
import com.elvazo.ltsdk.core.binder.AdBinder;
import com.elvazo.ltsdk.core.device.DeviceInfoCollector;
import com.elvazo.ltsdk.core.http.reqeust.HttpRequestTask;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.utils.AsyncExecutor;

public final class SplashAdapter extends com.elvazo.ltsdk.adapter.base.splash.SplashAdapter {

    /**
     * Null until a response is bound. Its result supplies the bid price, and its destroyed flag
     * decides readiness.
     */
    public AdBinder binder;
    @Override
    public final void load(Context mContext, LTAdSlot mAdSlot) {
        super.load(mContext, mAdSlot);
        // The collector is given sendRequest as its callback, so the HTTP request is built from
        // the TestRequest it produces, not from the slot directly.
        new DeviceInfoCollector(mAdSlot).collect(this::sendRequest);
    }

    public final void sendRequest(TestRequest mRequest) {
        HttpRequestTask task = new HttpRequestTask(mRequest, new RequestCallback(this));
        // The task is handed to the shared executor rather than run inline.
        AsyncExecutor.executor.execute(task);
    }

    @Override
    public final void setBidToken(String token) {

    }


    /**
     * The floor, min, default and max bounds all return the same EcpmDefaults value.
     */
    @Override
    public final double getFloorEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public final double getMinEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    /**
     * A preset eCPM other than -1 wins. Otherwise the bid price is used, or 0 when the result or
     * bid is missing.
     */
    @Override
    public final double getEcpm() {
        if (null == binder) {
            return 0;
        }
        if (null != adapter && adapter.getPresetEcpm() != -1) {
            return adapter.getPresetEcpm();
        }
        Result result = binder.result;
        Bid bid = result == null ? null : result.getBid();
        return bid == null ? 0 : bid.getPrice();
    }

    /**
     * Takes the larger of the raw bid price and getEcpm. For example, bid 7 with preset 10 gives
     * 10, and bid 7 with no preset gives 7.
     */
    @Override
    public final double getBiddingEcpm() {
        if (null == binder) {
            return 0;
        }
        Result result = binder.result;
        Bid bid = result == null ? null : result.getBid();
        return Math.max(bid == null ? 0 : bid.getPrice(), this.getEcpm());
    }

    @Override
    public final double getDefaultEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public final double getMaxEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public final boolean isClientBidding() {
        return true;
    }



    /**
     * Never reports expiry, so readiness depends only on the binder.
     */
    @Override
    public final boolean isExpired() {
        return false;
    }

    @Override
    public final void reportBiddingSuccess(double customTargetPrice, double customOtherPrice) {

    }

    @Override
    public final void reportBiddingLoss(double lossPrice, String adnType) {

    }

    @Override
    public final void destroy() {
        if (null != binder) {
            binder.destroy();
        }
    }

    /**
     * With no binder, both isReady and isDestroy are false. Otherwise they are opposites, both
     * read from binder.destroyed.
     */
    @Override
    public final boolean isReady() {
        return null == binder ? false : !binder.destroyed;
    }

    @Override
    public final boolean isDestroy() {
        return null == binder ? false : binder.destroyed;
    }

    @Override
    public final void showAd(ViewGroup mAdContainer) {
        // A missing binder or container returns without any render-failure notice.
        if (null == binder || mAdContainer == null) {
            return;
        }
        binder.show(mAdContainer);
    }

}
