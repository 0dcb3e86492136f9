package com.elvazo.ltsdk.adapter.imp.litead;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elvazo.ltsdk.adapter.base.rewardvideo.RewardVideoAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.core.bean.response.Result;
import com.elvazo.ltsdk.core.http.reqeust.HttpRequestTask;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.view.ad.LTAdRewardVideoActivity;
import com.elvazo.ltsdk.core.view.holder.RewardViewHolder;

/**
 * Own (LITEMOB) reward ad: requested from the own-ad server like the own splash, priced by its bid
 * and shown in LTAdRewardVideoActivity; closing it there earns the reward.
 */
public final class LiteAdRewardVideoAdapter extends RewardVideoAdapter {
    public Result result;
    public boolean destroyed;

    @Override
    public void init(Context context, LTAdSlot slot) {
        super.init(context, slot);
        LiteAdViews.request(slot, new HttpRequestTask.Callback() {
            @Override
            public void onSuccess(Result r) {
                result = r;
                handleLoadSuccess(r.getBid().getPrice(), "");
            }

            @Override
            public void onFail(int code, String message) {
                handleLoadFail(code, message);
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        if (!isReady() || activity == null) {
            notifyRenderFail(0, "广告未就绪");
            return;
        }
        LTAdRewardVideoActivity.showing = this;
        activity.startActivity(new Intent(activity, LTAdRewardVideoActivity.class));
    }

    /**
     * Fills the reward screen's layout and reports its exposure and clicks.
     */
    public void showIn(Activity activity, RewardViewHolder holder) {
        LiteAdViews.image(activity, result.getBid(), holder.getCoverImage());
        LiteAdViews.wire(activity, holder.binding.root, slot, result, holder, this::onShowAd, this::bindClickListener);
    }

    @Override
    public double getEcpm() {
        if (result == null || result.getBid() == null) {
            return 0;
        }
        if (adapter != null && adapter.getPresetEcpm() != -1) {
            return adapter.getPresetEcpm();
        }
        return result.getBid().getPrice();
    }

    @Override
    public double getBiddingEcpm() {
        return result == null || result.getBid() == null ? 0 : Math.max(result.getBid().getPrice(), getEcpm());
    }

    @Override
    public double getMinEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public double getMaxEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public double getDefaultEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public double getFloorEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    @Override
    public boolean isClientBidding() {
        return true;
    }

    @Override
    public void setBidToken(String token) {
    }

    @Override
    public void reportBiddingSuccess(double secondEcpm, double myEcpm) {
    }

    @Override
    public void reportBiddingLoss(double winEcpm, String lossReason) {
    }

    @Override
    public boolean isReady() {
        return result != null && !destroyed;
    }

    @Override
    public boolean isExpired() {
        return !isReady();
    }

    @Override
    public boolean isDestroy() {
        return destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
