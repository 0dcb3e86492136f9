package com.elvazo.ltsdk.adapter.imp.litead;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elvazo.ltsdk.core.bean.TestRequest;
import com.elvazo.ltsdk.core.bean.response.Bid;
import com.elvazo.ltsdk.core.bean.response.Result;
import com.elvazo.ltsdk.core.device.DeviceInfoCollector;
import com.elvazo.ltsdk.core.http.reqeust.HttpRequestTask;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.report.AdClickHandler;
import com.elvazo.ltsdk.core.report.ClickReporter;
import com.elvazo.ltsdk.core.report.ShowReporter;
import com.elvazo.ltsdk.core.report.SlotPolicy;
import com.elvazo.ltsdk.core.view.holder.AdViewHolder;
import com.elvazo.ltsdk.utils.AsyncExecutor;

/**
 * What the own banner, draw and reward ads share with the own splash: the own-ad request, and a
 * shown layout's exposure report, click report and click handling.
 */
final class LiteAdViews {
    private LiteAdViews() {
    }

    static void request(LTAdSlot slot, HttpRequestTask.Callback callback) {
        new DeviceInfoCollector(slot).collect((TestRequest request) ->
                AsyncExecutor.executor.execute(new HttpRequestTask(request, callback)));
    }

    static void image(Context context, Bid bid, ImageView view) {
        if (bid.getImgUrl() != null && !bid.getImgUrl().isEmpty()) {
            Glide.with(context).load(bid.getImgUrl()).into(view);
        }
    }

    /**
     * Reports the exposure once root is on screen (then runs onShow), and on a click of root reports
     * it, handles it, then runs onClick.
     */
    static void wire(Context context, View root, LTAdSlot slot, Result result, AdViewHolder holder,
                     Runnable onShow, Runnable onClick) {
        SlotPolicy policy = new SlotPolicy();
        ShowReporter showReporter = new ShowReporter(slot, result.response, policy);
        AdClickHandler clickHandler = new AdClickHandler(context, result.response, holder, policy);
        ClickReporter clickReporter = new ClickReporter(slot, result.response, policy,
                () -> AsyncExecutor.runOnMainThread(clickHandler::handleClick));
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                showReporter.reportShowAsync();
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        root.setOnClickListener(v -> {
            clickReporter.reportClickAsync();
            onClick.run();
        });
    }
}
