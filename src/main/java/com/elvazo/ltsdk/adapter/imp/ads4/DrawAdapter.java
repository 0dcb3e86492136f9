/*
 * Adapts one draw/feed ad slot to either a template-rendered ad or a self-rendered ad, chosen on
 * each load from the media site's express flag. load validates the slot, releases the instance
 * left by the other mode, and hands a listener to LtmbSdk. Those listeners write templateAd or
 * feedsData back into this adapter and report the bid. Later calls to isReady, getEcpm,
 * getBiddingEcpm, getDrawAdDataSource and showAd branch on the same express flag and read
 * whichever instance it selects. In self-render mode, a holder must be set through
 * setExpressViewHolder before showAd.
 */
package com.elvazo.ltsdk.adapter.imp.ads4;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.elvazo.ltsdk.adapter.base.draw.BaseDrawAdapter;
import com.elvazo.ltsdk.adapter.imp.csj.EcpmDefaults;
import com.elvazo.ltsdk.adapter.manager.AdapterManager;
import com.elvazo.ltsdk.core.bean.response.ADNInfo;
import com.elvazo.ltsdk.core.kat.mob.ad.TemplateAd;
import com.elvazo.ltsdk.core.kat.mob.ad.self.NativeFeedsData;
import com.elvazo.ltsdk.core.kat.sdk.AdLoadParams;
import com.elvazo.ltsdk.core.kat.sdk.LtmbSdk;
import com.elvazo.ltsdk.core.load.data.DrawAdDataSource;
import com.elvazo.ltsdk.core.load.slot.LTAdSlot;
import com.elvazo.ltsdk.core.lifecycle.imp.ActivityTracker;
import com.elvazo.ltsdk.core.report.AdReporter;
import com.elvazo.ltsdk.core.view.holder.custom.DrawAdCustomHolder;
import com.elvazo.ltsdk.utils.AsyncExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流广告适配器。
 *
 * <p>支持两种渲染模式：
 * <ul>
 *   <li>模板渲染（{@code express=true}）：SDK 负责全渲染，通过 {@link LtmbSdk#loadNativeAd} 加载。</li>
 *   <li>自渲染（{@code express=false}）：通过 {@link LtmbSdk#loadSelfRenderNativeAd} 加载，
 *       调用方需提供自定义布局 {@link DrawAdCustomHolder}。</li>
 * </ul>
 */
public final class DrawAdapter extends BaseDrawAdapter {

    // ── 字段 ──────────────────────────────────────────────────────────────────

    /**
     * 模板渲染广告实例。null 表示未加载或已释放。
     */
    public TemplateAd templateAd;
    /**
     * 自渲染广告实例。null 表示未加载或已释放。
     */
    public NativeFeedsData feedsData;
    /**
     * 是否为模板渲染模式。
     */
    public boolean express;
    /**
     * 自定义布局持有者（自渲染模式使用）。
     */
    public DrawAdCustomHolder holder;
    /**
     * 自渲染数据源。
     */
    public NativeFeedsDataSource dataSource;

    // ── 加载入口 ──────────────────────────────────────────────────────────────

    @Override
    public void load(Context context, LTAdSlot adSlot) {
        // The base load runs before any validation, so the base class sees the call even when the
        // slot below turns out to be invalid.
        super.load(context, adSlot);

        // 参数校验
        if (adSlot == null || adSlot.getBuilder() == null || adSlot.getBuilder().getMediaNetworkAdId() == null) {
            // A missing link anywhere in slot, builder or media id ends the load here with code 0,
            // and no SDK call is made.
            handleLoadFail(0, "slot or mediaId is null");
            return;
        }

        // 检查媒介位信息
        ADNInfo.Bean.MediaSiteBean mediaSiteBean = AdapterManager.getInstance().getMediaSite(adSlot);
        // Without media site info the render mode cannot be chosen, so the load fails before
        // express is touched.
        if (mediaSiteBean == null) {
            handleLoadFail(0, "not media site bean");
            return;
        }
        // The flag chosen here drives every later branch in this adapter, including isReady,
        // getEcpm, getDrawAdDataSource and renderAd.
        this.express = mediaSiteBean.isExpress();
        if (this.express) {
            this.context = context;
            this.adSlot = adSlot;
            this.express = true;
            // 释放旧实例
            if (this.feedsData != null) {
                // Errors from closeAd are ignored and feedsData is cleared regardless. This way
                // getEcpm's both-null check reflects only the new template load.
                try {
                    this.feedsData.closeAd();
                } catch (Exception ignored) {
                }
                this.feedsData = null;
            }

            // 构建加载参数并加载模板广告
            AdLoadParams params = new AdLoadParams.Builder()
                    .setSposId(adSlot.getBuilder().getMediaNetworkAdId())
                    .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setLoadTimeOut((int) adSlot.getBuilder().getTimeout())
                    .setMute(true)
                    .build();

            // Template mode requests MATCH_PARENT in both dimensions, while self-render passes the
            // slot's width and height. The timeout is narrowed to int. The listener stores the
            // loaded TemplateAd into templateAd.
            ExpressDrawAdListener mAdListener2 = new ExpressDrawAdListener(DrawAdapter.this);
            LtmbSdk.getInstance().loadNativeAd(context, params, mAdListener2);
        } else {
            this.context = context;
            this.adSlot = adSlot;
            this.express = false;
            // 释放旧实例
            if (this.templateAd != null) {
                // Mirror of the template branch: the template instance is closed and dropped, so
                // only feedsData can carry the new result.
                try {
                    this.templateAd.getAdControllerProxy().closeAd();
                } catch (Exception ignored) {
                }
                this.templateAd = null;
            }

            // A context that is not an Activity, such as an Application, falls back to the
            // Activity currently held by ActivityTracker.
            Activity activity = context instanceof Activity ? (Activity) context : null;
            if (activity == null) {
                activity = ActivityTracker.getCurrentActivity();
            }
            // 自渲染需要 Activity
            if (activity == null) {
                // With neither the passed context nor the tracker supplying an Activity, the load
                // fails with code 0 before any SDK call.
                handleLoadFail(0, "自渲染需要 Activity 类型的 Context");
                return;
            }
            // 构建加载参数并加载自渲染广告
            AdLoadParams params = new AdLoadParams.Builder()
                    .setSposId(adSlot.getBuilder().getMediaNetworkAdId())
                    .setWidth(adSlot.getBuilder().getWidth())
                    .setHeight(adSlot.getBuilder().getHeight())
                    .setLoadTimeOut((int) adSlot.getBuilder().getTimeout())
                    .setMute(true)
                    .build();

            // loadSelfRenderNativeAd receives the resolved Activity, not the original context. The
            // listener stores the NativeFeedsData into feedsData and resets dataSource.
            NativeFeedsAdListener mAdListener2 = new NativeFeedsAdListener(DrawAdapter.this);
            LtmbSdk.getInstance().loadSelfRenderNativeAd(activity, params, mAdListener2);
        }
    }

    @Override
    public double getMinEcpm() {
        // min, max, default and floor all return the same shared default, so every price bound of
        // this adapter is equal.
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
    public void destroy() {
        // 模板渲染实例
        if (this.templateAd != null) {
            // Both instances are released without looking at express, so destroy clears whatever
            // either mode left behind.
            try {
                this.templateAd.getAdControllerProxy().closeAd();
            } catch (Exception ignored) {
            }
            this.templateAd = null;
        }
        // 自渲染实例
        if (this.feedsData != null) {
            try {
                this.feedsData.closeAd();
            } catch (Exception ignored) {
            }
            this.feedsData = null;
        }
        // Dropping the cached wrapper keeps getDrawAdDataSource from handing out a wrapper around
        // a closed feedsData.
        this.dataSource = null;
    }

    @Override
    public double getFloorEcpm() {
        return EcpmDefaults.getDefaultEcpm();
    }

    // ── 数据层 ────────────────────────────────────────────────────────────────

    @Override
    public DrawAdDataSource getDrawAdDataSource() {
        // 模板渲染模式无数据层
        if (this.express) {
            return null;
        }
        // 自渲染模式无数据对象
        if (this.feedsData == null) {
            return null;
        }
        // The wrapper is created lazily and cached. NativeFeedsAdListener nulls dataSource on each
        // new feedsData, so the next call wraps the fresh data.
        if (this.dataSource == null) {
            this.dataSource = new NativeFeedsDataSource(this.feedsData);
        }
        return this.dataSource;
    }

    // ── 价格 ──────────────────────────────────────────────────────────────────

    @Override
    public double getEcpm() {
        // 两种模式均无实例
        if (this.templateAd == null &&
                this.feedsData == null) {
            // With no instance in either mode the price is 0, even when a preset ECPM exists.
            return 0D;
        }
        // Exceptions from the preset lookup are swallowed and fall through to the SDK value. For
        // example, a preset of 12.5 returns 12.5, while -1 falls through to the ad.
        try {
            // 优先使用预设的 ECPM（-1 表示未设置）
            if (this.adapter != null && this.adapter.getPresetEcpm() != -1) {
                return this.adapter.getPresetEcpm();
            }
        } catch (Exception e) {
        }
        // 模板渲染模式：从 TemplateAd 获取 ECPM
        if (this.express) {
            if (this.templateAd == null) {
                return 0D;
            }
            double ecpm = 0;
            try {
                // An exception from the controller proxy leaves the price at 0.
                ecpm = this.templateAd.getAdControllerProxy().getECPM();
            } catch (Exception e) {
            }
            return ecpm;
        }
        // 自渲染模式：从 NativeFeedsData 获取 ECPM
        if (this.feedsData == null) {
            return 0D;
        }
        // This call has no try block, unlike the template path, so an exception from getECPM
        // propagates to the caller.
        return this.feedsData.getECPM();
    }

    // ── 状态查询 ──────────────────────────────────────────────────────────────

    @Override
    public boolean isDestroy() {
        // 模板渲染模式：检查 TemplateAd 状态
        if (this.express) {
            // In template mode the ad counts as destroyed when it is missing, not ready, or its
            // readiness check throws, which is the inverse of isReady. Self-render mode only
            // checks that feedsData is null.
            try {
                if (this.templateAd != null && this.templateAd.getAdControllerProxy().isReady()) {
                    return false;
                }
            } catch (Exception e) {
            }
            return true;
        }
        // 自渲染模式：检查 NativeFeedsData 状态
        return this.feedsData == null;
    }

    @Override
    public boolean isExpress() {
        // True only after a template ad has actually been stored; the express flag alone is not
        // enough.
        return this.express && this.templateAd != null;
    }

    @Override
    public boolean isReady() {
        // 模板渲染模式：检查 TemplateAd 就绪状态
        if (this.express) {
            try {
                // A readiness check that throws counts as not ready.
                if (this.templateAd != null && this.templateAd.getAdControllerProxy().isReady()) {
                    return true;
                }
            } catch (Exception e) {
            }
            return false;
        }
        // 自渲染模式：检查 NativeFeedsData 就绪状态
        return this.feedsData != null && this.feedsData.isReady();
    }

    // ── 展示 ──────────────────────────────────────────────────────────────────

    @Override
    public void setExpressViewHolder(DrawAdCustomHolder holder) {
        // 设置自定义布局持有者
        this.holder = holder;
    }

    @Override
    public void showAd(ViewGroup container) {
        if (container == null) {
            // A null container is reported synchronously, before anything is queued.
            notifyRenderFail(0, "广告容器为空");
            return;
        }
        // Rendering is handed to AsyncExecutor, and showAd returns without waiting. Failures are
        // reported through notifyRenderFail from inside renderAd.
        AsyncExecutor.execute(() -> {
            renderAd(container);
        });
    }

    public void renderSelfRender(ViewGroup container) {
        // 广告数据为空
        if (this.feedsData == null) {
            // Checks run in a fixed order: data, holder, readiness, then Activity. The first one
            // that fails is reported, and nothing is added to the container.
            notifyRenderFail(0, "自渲染广告对象为空，渲染失败");
            return;
        }
        // 自渲染需要自定义布局持有者
        if (this.holder == null) {
            notifyRenderFail(0, "自渲染需要通过 setExpressViewHolder 提供自定义布局");
            return;
        }
        // 广告未就绪
        if (!this.feedsData.isReady()) {
            notifyRenderFail(0, "自渲染广告未就绪");
            return;
        }
        // 从容器上下文中逐层查找 Activity
        Activity activity = null;
        Context context = container.getContext();
        // Unwraps base contexts until an Activity is found; a context that is not a ContextWrapper
        // ends the loop with activity still null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (activity == null) {
            notifyRenderFail(0, "自渲染需要 Activity 类型的 Context");
            return;
        }
        // 获取自定义布局根视图
        View rootView = this.holder.getRootView();
        // 从父容器中移除（防止重复添加）
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // 收集需要注册的可交互视图列表
        List<View> clickableViews = new ArrayList<>();
        // Only the holder's root view is registered as clickable, and the list is copied into a
        // new ArrayList when it is passed to the SDK.
        clickableViews.add(rootView);
        // 注册自渲染视图并设置交互监听器
        try {
            // Registration happens before addView, so an exception here leaves the container
            // untouched and reports the exception message.
            this.feedsData.registerSelfRenderViews(activity, rootView, new ArrayList<>(clickableViews),
                    new NativeAdEventAdapterListener(DrawAdapter.this));
        } catch (Exception e) {
            notifyRenderFail(0, e.getMessage());
            return;
        }
        // 将自定义布局添加到容器并展示
        container.addView(rootView);
        // Once the view is attached, the holder is told to show and the impression is reported
        // through AdReporter with this slot and adapter.
        this.holder.showAd();
        // 上报展示
        AdReporter.report(this.adSlot, this);
        // 设置关闭按钮点击事件
        View closeView = this.holder.getCloseView();
        if (closeView != null) {
            // When the holder supplies a close view, its clicks are routed to onCloseClicked.
            closeView.setOnClickListener(this::onCloseClicked);
        }
    }

    public void renderAd(ViewGroup container) {
        // 模板渲染模式
        if (this.express) {
            // 广告对象为空
            if (this.templateAd == null) {
                notifyRenderFail(0, "模板广告对象为空，渲染失败");
                return;
            }
            // 广告未就绪
            if (!isReady()) {
                // isReady repeats the null check but also asks the controller proxy, so this case
                // gets its own message.
                notifyRenderFail(0, "模板广告未就绪，渲染失败");
                return;
            }
            try {
                // 从容器上下文中逐层查找 Activity
                Activity activity = null;
                Context context = container.getContext();
                // Same context walk as in renderSelfRender, but a missing Activity is not a
                // failure here.
                while (context instanceof ContextWrapper) {
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                        break;
                    }
                    context = ((ContextWrapper) context).getBaseContext();
                }
                // 找到 Activity 时交给模板广告，再展示到容器
                if (activity != null) {
                    // setActivity is only called when an Activity is found; the proxy's showAd
                    // runs either way.
                    this.templateAd.setActivity(activity);
                }
                this.templateAd.getAdControllerProxy().showAd(container);
            } catch (Exception e) {
                // Any exception from setActivity or showAd becomes a render failure carrying the
                // exception message.
                notifyRenderFail(0, e.getMessage());
            }
            return;
        }
        // 自渲染模式
        renderSelfRender(container);
    }

    // ── 竞价 ──────────────────────────────────────────────────────────────────

    @Override
    public double getBiddingEcpm() {
        // Reads the SDK ECPM for the active mode, with 0 for a missing instance or an exception,
        // and returns the larger of it and getEcpm. Example: the SDK reports 8 and the preset is
        // 10, so getEcpm gives 10 and the result is 10. With no preset, both values are 8.
        double biddingEcpm = 0;
        // 模板渲染模式：从 TemplateAd 获取 ECPM
        if (this.express) {
            if (this.templateAd == null) {
                biddingEcpm = 0;
            } else {
                try {
                    biddingEcpm = this.templateAd.getAdControllerProxy().getECPM();
                } catch (Exception e) {
                    biddingEcpm = 0;
                }
            }
        } else {
            // 自渲染模式：从 NativeFeedsData 获取 ECPM
            if (this.feedsData == null) {
                biddingEcpm = 0;
            } else {
                biddingEcpm =  this.feedsData.getECPM();
            }
        }
        // 与 getEcpm() 的结果取较大值
        double leakEcpm = getEcpm();
        return Math.max(biddingEcpm, leakEcpm);
    }

    @Override
    public boolean isClientBidding() {
        // Always true. The price reaches the base class through handleBidResult in the load
        // listeners, and the bidding hooks below have no body.
        return true;
    }

    @Override
    public void reportBiddingLoss(double winEcpm, String lossReason) {
        // 空实现
    }

    @Override
    public void reportBiddingSuccess(double secondEcpm, double myEcpm) {
        // 空实现
    }

    @Override
    public void setBidToken(String token) {
        // 空实现
    }
}
