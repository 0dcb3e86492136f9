package com.elvazo.ltsdk.core.binder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.elvazo.ltsdk.core.bean.response.Bid;
import com.elvazo.ltsdk.core.bean.response.Result;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.load.splash.LTAdSplashEventListener;
import com.elvazo.ltsdk.core.report.AdClickHandler;
import com.elvazo.ltsdk.core.report.ClickReporter;
import com.elvazo.ltsdk.core.report.ShowReporter;
import com.elvazo.ltsdk.core.report.SlotPolicy;
import com.elvazo.ltsdk.core.view.holder.SplashViewHolder;
import com.elvazo.ltsdk.utils.AsyncExecutor;

/**
 * Shows a loaded own splash ad: fills the splash layout, reports the exposure once it is on
 * screen, reports and handles clicks, and closes after the countdown or on skip.
 */
public final class AdBinder {
    public static final int COUNTDOWN_SECONDS = 5;

    public final Context context;
    public final LTAdSlot slot;
    public final Result result;
    public final LTAdSplashEventListener listener;
    public final SlotPolicy policy = new SlotPolicy();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean destroyed;
    public SplashViewHolder holder;
    public int secondsLeft = COUNTDOWN_SECONDS;

    public AdBinder(Context context, LTAdSlot slot, Result result, LTAdSplashEventListener listener) {
        this.context = context;
        this.slot = slot;
        this.result = result;
        this.listener = listener;
    }

    public void show(ViewGroup container) {
        Bid bid = result.getBid();
        if (destroyed || bid == null) {
            listener.onAdRenderFail(0, "广告已销毁");
            return;
        }
        holder = new SplashViewHolder(container.getContext());
        holder.binding.bigTitle.setText(bid.getTitle());
        holder.binding.minTitle.setText(bid.getDesc());
        if (bid.getApp() != null) {
            holder.binding.appname.setText(bid.getApp().getName());
        }
        if (bid.getImgUrl() != null && !bid.getImgUrl().isEmpty()) {
            Glide.with(container.getContext()).load(bid.getImgUrl()).into(holder.binding.imageResource);
        }
        ShowReporter showReporter = new ShowReporter(slot, result.response, policy);
        AdClickHandler clickHandler = new AdClickHandler(container.getContext(), result.response, holder, policy);
        ClickReporter clickReporter = new ClickReporter(slot, result.response, policy,
                () -> AsyncExecutor.runOnMainThread(clickHandler::handleClick));
        View root = holder.binding.root;
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                showReporter.reportShowAsync();
                listener.onAdShow();
                tick();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        root.setOnClickListener(v -> {
            clickReporter.reportClickAsync();
            listener.onAdClicked();
        });
        holder.binding.skipBtnLayout.setOnClickListener(v -> {
            dismiss();
            listener.onAdSkip();
        });
        holder.binding.skipSecond.setText(String.valueOf(secondsLeft));
        container.addView(root);
    }

    private void tick() {
        handler.postDelayed(() -> {
            if (destroyed || holder == null) {
                return;
            }
            secondsLeft--;
            holder.binding.skipSecond.setText(String.valueOf(secondsLeft));
            if (secondsLeft <= 0) {
                dismiss();
                listener.onClosed();
            } else {
                tick();
            }
        }, 1000);
    }

    private void dismiss() {
        handler.removeCallbacksAndMessages(null);
        if (holder != null && holder.binding.root.getParent() instanceof ViewGroup) {
            ((ViewGroup) holder.binding.root.getParent()).removeView(holder.binding.root);
        }
    }

    public void destroy() {
        destroyed = true;
        dismiss();
    }
}
