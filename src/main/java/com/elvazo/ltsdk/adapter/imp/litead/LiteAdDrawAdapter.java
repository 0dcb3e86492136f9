package com.elvazo.ltsdk.adapter.imp.litead;

import android.content.Context;
import android.view.ViewGroup;

import com.elvazo.ltsdk.adapter.base.draw.BaseDrawAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.core.bean.response.Bid;
import com.elvazo.ltsdk.core.bean.response.Result;
import com.elvazo.ltsdk.core.http.reqeust.HttpRequestTask;
import com.elvazo.ltsdk.core.load.data.DrawAdDataSource;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.view.holder.DrawViewHolder;
import com.elvazo.ltsdk.core.view.holder.custom.DrawAdCustomHolder;

/**
 * Own (LITEMOB) draw ad: requested from the own-ad server like the own splash, priced by its bid and
 * shown in the SDK's own feed layout (it is an express ad).
 */
public final class LiteAdDrawAdapter extends BaseDrawAdapter {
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
    public boolean isExpress() {
        return true;
    }

    @Override
    public DrawAdDataSource getDrawAdDataSource() {
        return null;
    }

    @Override
    public void setExpressViewHolder(DrawAdCustomHolder holder) {
    }

    @Override
    public void showAd(ViewGroup container) {
        if (!isReady() || container == null) {
            notifyRenderFail(0, "广告未就绪");
            return;
        }
        Bid bid = result.getBid();
        holder = new DrawViewHolder(container.getContext());
        holder.binding.title.setText(bid.getTitle());
        holder.binding.desc.setText(bid.getDesc());
        LiteAdViews.image(container.getContext(), bid, holder.binding.imageResource);
        LiteAdViews.wire(container.getContext(), holder.binding.root, adSlot, result, holder, this::onExposed, this::setupClickHandler);
        holder.binding.closeBtn.setOnClickListener(v -> {
            container.removeView(holder.binding.root);
            closeAd(v);
        });
        container.addView(holder.binding.root);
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
    public boolean isDestroy() {
        return destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
