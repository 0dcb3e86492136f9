package com.elvazo.ltsdk.adapter.imp.litead;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elvazo.ltsdk.adapter.base.interstitial.BaseInterstitialAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.core.bean.response.Bid;
import com.elvazo.ltsdk.core.bean.response.Result;
import com.elvazo.ltsdk.core.http.reqeust.HttpRequestTask;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.view.holder.DrawViewHolder;

/**
 * Own (LITEMOB) interstitial: requested from the own-ad server like the own splash, priced by its
 * bid and shown over the activity in the SDK's own feed layout, which its close button takes away.
 */
public final class LiteAdInterstitialAdapter extends BaseInterstitialAdapter {
    public Result result;
    public boolean destroyed;
    public DrawViewHolder holder;

    @Override
    public void load(Context context, LTAdSlot adSlot) {
        super.load(context, adSlot);
        LiteAdViews.request(adSlot, new HttpRequestTask.Callback() {
            @Override
            public void onSuccess(Result r) {
                result = r;
                handleBidResult(r.getBid().getPrice(), "");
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
        Bid bid = result.getBid();
        holder = new DrawViewHolder(activity);
        holder.binding.title.setText(bid.getTitle());
        holder.binding.desc.setText(bid.getDesc());
        LiteAdViews.image(activity, bid, holder.binding.imageResource);
        LiteAdViews.wire(activity, holder.binding.root, adSlot, result, holder, this::onExposed, this::setupClickHandler);
        holder.binding.closeBtn.setOnClickListener(v -> {
            ((ViewGroup) holder.binding.root.getParent()).removeView(holder.binding.root);
            notifyClosed();
        });
        activity.addContentView(holder.binding.root, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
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
